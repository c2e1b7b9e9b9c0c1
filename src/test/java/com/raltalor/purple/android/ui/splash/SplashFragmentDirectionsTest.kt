package com.raltalor.purple.android.ui.splash

import android.os.Bundle
import com.raltalor.purple.android.R
import com.raltalor.purple.android.status.AppGuardResponseCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashFragmentDirectionsTest {

    @Test
    fun statusErrorActionCarriesTheResponseCodeToTheDialog() {
        val directions = SplashFragmentDirections.actionToAppStatusErrorDialog(AppGuardResponseCode.OFFLINE)
        assertEquals(R.id.action_to_app_status_error_dialog, directions.actionId)
        assertEquals(AppGuardResponseCode.OFFLINE, AppStatusErrorDialogFragmentArgs.fromBundle(directions.arguments).responseCode)
        // onboarding opens in manual mode unless told otherwise
        assertEquals(true, SplashFragmentDirections.actionToOnboarding().arguments.getBoolean("manualMode", false))
    }

    @Test(expected = IllegalArgumentException::class)
    fun dialogArgumentsWithoutResponseCodeAreRejected() {
        assertFalse(Bundle().containsKey("response_code"))
        AppStatusErrorDialogFragmentArgs.fromBundle(Bundle())
    }
}
