package com.raltalor.purple.android.ui.entitlement

import androidx.lifecycle.ViewModelProvider

/**
 * Makes the login screen's [HtmlEntitlementLoginViewModel].
 */
interface HtmlEntitlementLoginViewModelFactory : ViewModelProvider.Factory
