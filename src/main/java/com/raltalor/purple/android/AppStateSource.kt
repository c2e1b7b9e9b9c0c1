/*
 * Exposes only read-only properties, so implementations decide when the values are looked up.
 */
package com.raltalor.purple.android

/**
 * The installed app's own details (package, version), as the app services report them.
 */
interface AppStateSource {

    val packageName: String

    val versionName: String

    val versionCode: Long
}
