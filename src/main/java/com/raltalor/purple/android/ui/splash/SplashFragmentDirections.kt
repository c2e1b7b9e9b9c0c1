/*
 * Provides the navigation actions leading away from the splash screen. Each is a private data
 * class implementing NavDirections that pairs a fixed action id with a Bundle of its arguments.
 * The companion factory functions are the only way to create them, since both the outer
 * constructor and the nested classes are private. A new Bundle is built on each read of arguments,
 * and because these are data classes, two directions with the same values compare equal.
 */
package com.raltalor.purple.android.ui.splash

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.raltalor.purple.android.R.id as SplashIds
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.status.AppGuardResponseCode
import java.io.Serializable

class SplashFragmentDirections private constructor() {
  private data class NavigateToEntitlementLogin(
    public val loginMode: LoginMode = LoginMode.MANUAL_LOGIN
  ) : NavDirections {
    public override val actionId: Int = SplashIds.action_to_entitlement_login

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The login mode is stored as Parcelable when its type allows, and otherwise as
        // Serializable. If it is neither, the bundle is returned without a loginMode entry and no
        // error is raised.
        if (Parcelable::class.java.isAssignableFrom(LoginMode::class.java)) {
          result.putParcelable("loginMode", this.loginMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoginMode::class.java)) {
          result.putSerializable("loginMode", this.loginMode as Serializable)
        }
        return result
      }
  }

  private data class NavigateToAppStatusErrorDialog(
    public val responseCode: AppGuardResponseCode
  ) : NavDirections {
    public override val actionId: Int = SplashIds.action_to_app_status_error_dialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AppGuardResponseCode::class.java)) {
          // The key response_code must match the one read by
          // AppStatusErrorDialogFragmentArgs.fromBundle, which rejects a bundle that lacks it.
          result.putParcelable("response_code", this.responseCode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AppGuardResponseCode::class.java)) {
          result.putSerializable("response_code", this.responseCode as Serializable)
        } else {
          throw UnsupportedOperationException(AppGuardResponseCode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class NavigateToOnboarding(
    public val manualMode: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = SplashIds.action_to_onboarding

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Holds true when the factory is called without an argument.
        result.putBoolean("manualMode", this.manualMode)
        return result
      }
  }

  companion object {
    public fun actionToEntitlementLogin(loginMode: LoginMode = LoginMode.MANUAL_LOGIN):
        NavDirections = NavigateToEntitlementLogin(loginMode)

    public fun actionToAppStatusErrorDialog(responseCode: AppGuardResponseCode): NavDirections =
        NavigateToAppStatusErrorDialog(responseCode)

    public fun actionToOnboarding(manualMode: Boolean = true):
        NavDirections = NavigateToOnboarding(manualMode)
  }
}
