/*
 * Thin extensions that give existing members the names the issue pager uses; each forwards to the
 * member its comment names, except statusBarHeight, which looks up the platform's status bar
 * dimension.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.annotation.SuppressLint
import android.net.Uri
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.commons.bundle.Navigation

/*
 * The members the issue pager calls under other names than the classes give them.
 */

/** [ActionUrl.actionUri] */
internal val ActionUrl.uri: Uri
    get() = actionUri

/** [ContentBundleUtils.getLocalizedText] of a page's titles. */
internal fun ContentBundleUtils.getTitle(titles: Map<String?, String?>): String? = getLocalizedText(titles)

/** [ContentBundleUtils.getTocNavigation] */
internal fun ContentBundleUtils.getNavigation(contentBundle: ContentBundle): Navigation? = getTocNavigation(contentBundle)

/** The height of the status bar; 0 when the system names none. */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
internal fun Fragment.statusBarHeight(): Int {
    // The resource is looked up by name in the android package; getIdentifier returns 0 when it
    // does not exist, and the height comes back in pixels.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
