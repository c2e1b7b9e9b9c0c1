/*
 * Implemented by the issue pager for its pages; the suspend getters may return null when there is
 * no issue, page or screenshot to give, and openAccountPage is told whether the user is logged in.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.graphics.Bitmap
import app.issue.ContentIssue
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.presenter.ContentPresenter

/**
 * What the issue pager offers the pages it shows: the issue and page on screen, a picture of the
 * page, and the account page.
 */
interface IssuePagerHost {

    fun openAccountPage(loggedIn: Boolean)

    fun getContentPresenter(): ContentPresenter

    suspend fun getScreenshotOfCurrentPage(): Bitmap?

    suspend fun getCurrentIssue(): ContentIssue?

    suspend fun getCurrentPageContent(): Content?
}
