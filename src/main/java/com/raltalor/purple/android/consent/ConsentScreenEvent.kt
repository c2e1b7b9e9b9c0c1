/*
 * Events emitted by the consent and privacy-settings screen flows: terminal states, a View to
 * display, or a Throwable to report.
 */
package com.raltalor.purple.android.consent

import android.view.View

sealed class ConsentScreenEvent {
    object Hidden : ConsentScreenEvent()
    object Dismissed : ConsentScreenEvent()
    object Completed : ConsentScreenEvent()
    data class ShowError(val exception: Throwable) : ConsentScreenEvent()
    data class ShowView(val view: View) : ConsentScreenEvent()
}
