package utils

import android.util.Base64
import java.security.MessageDigest

/**
 * The SHA-256 digest of the string's UTF-8 bytes.
 */
fun String.sha256(): ByteArray =
    MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))

/**
 * Base64url without padding or line breaks (RFC 7636 code challenge form).
 */
fun ByteArray.encodeBase64Url(): String =
    Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

/**
 * Base64 of the string's UTF-8 bytes, on one line.
 */
fun String.encodeBase64(): String =
    Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
