/*
 * Builds the share links from the app config's sharing templates. Every call reads the config and
 * the sharing switch again, so a change takes effect on the next link. Page links are built on top
 * of issue links, so when the issue link is null the page link is null too.
 */
package com.raltalor.purple.android.presenter.storytelling.sharing

import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.DynamicConfigManager
import com.raltalor.purple.android.kiosk.OpenContentParams

/**
 * The links the app shares, built from the sharing config the server sent with the app status;
 * null while sharing is off or no config has come.
 */
class SharingManager(
    private val configurationManager: ConfigurationManager,
    private val dynamicConfigManager: DynamicConfigManager
) {

    /**
     * Null when there is no app config or sharing config, or when sharing is switched off.
     */
    private val sharingConfig
        get() = configurationManager.appConfig?.sharingConfig?.takeIf { configurationManager.isSharingEnabled }

    /**
     * The link to the app.
     */
    fun getShareText(): String? = sharingConfig?.appUrlTemplate

    /**
     * The link to the issue [issueInfo] names.
     */
    fun getIssueShareUrl(issueInfo: OpenContentParams, issueName: String): String? =
        sharingConfig?.contentUrlTemplate?.replace("{contentId}", issueInfo.contentId)

    /**
     * The link to a page of the issue [issueInfo] names: the issue's link with the page's [sharing]
     * name (else its [alias] or [pageId]) as its fragment.
     */
    fun getPageShareUrl(pageId: String?, alias: String?, sharing: String, issueInfo: OpenContentParams): String? =
        getIssueShareUrl(issueInfo, issueInfo.contentName)?.let { "$it#${sharing.ifBlank { alias ?: pageId.orEmpty() }}" }
}
