/*
 * Holds the one required navigation argument of the status error dialog, a response code, and
 * rebuilds it from a Bundle stored under the key response_code. Equality, hashing and the string
 * form depend only on that code.
 */
package com.raltalor.purple.android.ui.splash

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raltalor.purple.android.status.AppGuardResponseCode
import java.io.Serializable

class AppStatusErrorDialogFragmentArgs(
    val responseCode: AppGuardResponseCode
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as AppStatusErrorDialogFragmentArgs

    if (responseCode != other.responseCode) return false

    return true
  }

  override fun hashCode(): Int {
    var result = responseCode.hashCode()
    return result
  }

  override fun toString(): String {
    return "AppStatusErrorDialogFragmentArgs(responseCode=$responseCode)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AppStatusErrorDialogFragmentArgs {
      // The class loader is set before reading, so that a Parcelable or Serializable value of an
      // app class can be unmarshalled from the bundle.
      bundle.setClassLoader(AppStatusErrorDialogFragmentArgs::class.java.classLoader)
      val __responseCode : AppGuardResponseCode?
      if (bundle.containsKey("response_code")) {
        // The check depends only on the type, so in a given build it goes the same way every time.
        // A value of another type stored under the key makes the cast throw ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(AppGuardResponseCode::class.java) ||
            Serializable::class.java.isAssignableFrom(AppGuardResponseCode::class.java)) {
          __responseCode = bundle.get("response_code") as AppGuardResponseCode?
        } else {
          throw UnsupportedOperationException(AppGuardResponseCode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__responseCode == null) {
          throw IllegalArgumentException("Argument \"response_code\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"response_code\" is missing and does not have an android:defaultValue")
      }
      return AppStatusErrorDialogFragmentArgs(__responseCode)
    }
  }
}
