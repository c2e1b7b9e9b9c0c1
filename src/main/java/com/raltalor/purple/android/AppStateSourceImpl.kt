/*
 * Reads both version values from one PackageInfo that is fetched on first use.
 */
package com.raltalor.purple.android

import android.app.Application
import androidx.core.content.pm.PackageInfoCompat

/**
 * [AppStateSource] read from the package manager.
 */
class AppStateSourceImpl(private val application: Application) : AppStateSource {

    /**
     * Looked up once, on the first access of a version property, and reused after that.
     */
    private val packageInfo by lazy { application.packageManager.getPackageInfo(application.packageName, 0) }

    override val packageName: String
        get() = application.packageName

    /**
     * A null versionName is returned as an empty string.
     */
    override val versionName: String
        get() = packageInfo.versionName.orEmpty()

    override val versionCode: Long
        get() = PackageInfoCompat.getLongVersionCode(packageInfo)
}
