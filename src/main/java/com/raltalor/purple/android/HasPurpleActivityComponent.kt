/*
 * Exposes the activity-level AppComponent held by an implementing class, for injection.
 */
package com.raltalor.purple.android

interface HasPurpleActivityComponent {

    val activityComponent: AppComponent
}
