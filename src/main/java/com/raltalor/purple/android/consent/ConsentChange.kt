package com.raltalor.purple.android.consent

/**
 * Announces that consent changed; the new state is read from the [ConsentManagementPlatform].
 */
object ConsentChange
