/*
 * Two-valued consent result for a vendor: granted or not granted.
 */
package com.raltalor.purple.android.consent

/**
 * Whether a vendor may process the user's data.
 */
enum class ConsentStatus {
    GRANTED,
    NOT_GRANTED
}
