/*
 * Packs an issue's identifiers, version and preview flag into a Bundle for web pages opened from
 * it.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.os.Bundle
import androidx.core.os.bundleOf
import app.issue.ContentIssue
import com.raltalor.purple.android.kiosk.contentId
import com.raltalor.purple.android.kiosk.contentVersion
import com.raltalor.purple.android.kiosk.isPreview

/**
 * Stateless; toBundle builds a new Bundle on every call.
 */
object ContentBundleHelper {

    /**
     * What a web page opened from [issue] is told of it.
     */
    fun toBundle(issue: ContentIssue): Bundle = bundleOf(
        "issueId" to issue.id,
        "contentId" to issue.contentId,
        "contentName" to issue.contentName,
        "version" to issue.contentVersion,
        "preview" to issue.isPreview
    )
}
