/*
 * Drives one login at a time in viewModelScope and publishes its progress: Idle, then LoginPage
 * with the page to show, then LoggedIn or Failed. With OAuth, the entitlement manager reports the
 * page through a callback and returns once done. Otherwise the bundled page is shown and the view
 * model waits for the manager's login state to reach LOGGED_IN.
 */
package com.raltalor.purple.android.ui.entitlement

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalor.purple.android.catalog.graphql.EntitlementError
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.KioskStore
import environment.EnvironmentManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The login screen's state: the login page of the OAuth entitlement config, or else the app's own
 * login page (whose form logs in through the edition bridge), shown in the app, and the login it
 * finishes through the entitlement manager.
 */
class HtmlEntitlementLoginViewModel(
    private val environmentManager: EnvironmentManager,
    kioskManager: KioskStore,
    private val entitlementManager: EntitlementManager
) : ViewModel() {

    sealed class State {
        object Idle : State()

        /**
         * The login page to show; its redirect back into the app finishes the login.
         */
        data class LoginPage(val url: String) : State()

        object LoggedIn : State()

        data class Failed(val code: EntitlementError.Code) : State()
    }

    private val mutableState = MutableStateFlow<State>(State.Idle)

    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * Kept only to refuse a second start while the first is active; a finished or failed job
     * allows a new login.
     */
    private var login: Job? = null

    /**
     * Starts the login (once at a time); [activity] hosts the login page.
     */
    fun login(activity: ComponentActivity) {
        if (login?.isActive == true) return
        login = viewModelScope.launch {
            // The try's value becomes the final state; LoginPage is set along the way.
            mutableState.value = try {
                if (environmentManager.isOAuthEnabled()) {
                    entitlementManager.loginWithOAuth(activity) { mutableState.value = State.LoginPage(it) }
                } else {
                    mutableState.value = State.LoginPage(LOGIN_PAGE)
                    entitlementManager.loginStateFlowPublic.first { it == EntitlementManager.LoginState.LOGGED_IN }
                }
                State.LoggedIn
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Failures that are not EntitlementError map to UNKNOWN.
                State.Failed((e as? EntitlementError)?.code ?: EntitlementError.Code.UNKNOWN)
            }
        }
    }

    companion object {
        const val LOGIN_PAGE = "file:///android_res/raw/entitlement_login.html"
    }
}
