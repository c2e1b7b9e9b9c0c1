package app.deeplink

import java.util.regex.Pattern

/**
 * [DeepLinkPatterns] of the known types of deep links of this app.
 */
object DeepLinkPatterns {

    // Regular expressions

    @JvmField val kioskOpenPattern = Pattern.compile("purple://kiosk/open.*")
    @JvmField val kioskFeedOpenPattern = Pattern.compile("purple://kiosk/feed/open.*")
    @JvmField val tocOpenPattern = Pattern.compile("purple://content/toc/open.*")
    @JvmField val subscriptionsOpenPattern = Pattern.compile("purple://kiosk/subscriptions/open.*")
    @JvmField val onboardingStartPattern = Pattern.compile("purple://app/onboarding/app_start/open.*")
    @JvmField val settingsOpenPattern = Pattern.compile("purple://app/settings/open.*")
    @JvmField val infoOpenPattern = Pattern.compile("purple://app/info/open.*")

    @JvmField val issueOpenPattern = Pattern.compile("purple://kiosk/issue/(.*)/open.*")
    @JvmField val issuePageOpenPattern = Pattern.compile("purple://kiosk/issue/(.*)/page/(.*)/open.*")
    @JvmField val issueByExternalIdPattern = Pattern.compile("purple://kiosk/issue/by_external_id/(.*)/open.*")

    @JvmField val bookmarksOpenPattern = Pattern.compile("purple://app/bookmarks/open.*")
    @JvmField val feedbackMailPattern = Pattern.compile("purple://app/feedback/mail/open.*")
    @JvmField val productsPurchasePattern = Pattern.compile("purple://kiosk/products/(.*)/purchase.*")

    /**
     * Accepts alias and index links too, capturing alias/x or index/3 as group 1, which
     * aliasPattern and indexPattern can then split further.
     */
    @JvmField val contentPageOpenPattern = Pattern.compile("purple://content/page/(.*)/open.*")
    @JvmField val contentPageAliasOpenPattern = Pattern.compile("purple://content/page/alias/(.*)/open.*")
    @JvmField val contentPageIndexOpenPattern = Pattern.compile("purple://content/page/index/(.*)/open.*")
    @JvmField val contentPageAliasSharePattern = Pattern.compile("purple://content/page/alias/(.*)/share.*")
    /**
     * This is a prefix match, so share_app_or_issue_or_page links fit here as well as in
     * sharePagePattern.
     */
    @JvmField val shareAppPattern = Pattern.compile("purple://app/share_app_or_issue.*")
    @JvmField val sharePagePattern = Pattern.compile("purple://app/share_app_or_issue_or_page.*")
    @JvmField val storefrontDynamicPattern = Pattern.compile("purple://storefront/resource/dynamic/(.*)")
    /**
     * There is no trailing .*, so the group takes everything after dynamic/, including any query.
     */
    @JvmField val dynamicResourcePattern = Pattern.compile("purple://app/resource/dynamic/(.*)")

    @JvmField val menuOpenPattern = Pattern.compile("purple://app/menu/open.*")
    @JvmField val menuClosePattern = Pattern.compile("purple://app/menu/close.*")
    @JvmField val menuTogglePattern = Pattern.compile("purple://app/menu/toggle.*")

    @JvmField val loginEntitlementOpenPattern = Pattern.compile("purple://kiosk/entitlement/login/open.*")
    @JvmField val loginPerformPattern = Pattern.compile("purple://kiosk/entitlement/login/perform.*")
    @JvmField val logoutPerformPattern = Pattern.compile("purple://kiosk/entitlement/logout/perform.*")

    @JvmField val bookmarkAddPattern = Pattern.compile("purple://content/bookmark/add.*")

    @JvmField val homeOpenPattern = Pattern.compile("purple://app/home/open.*")
    /**
     * The greedy group takes the whole remainder, which leaves the final .* matching nothing.
     */
    @JvmField val externalUrlPattern = Pattern.compile("purple://app/open/external/url/(.*).*")
    @JvmField val oauthStartPattern = Pattern.compile("purple://kiosk/entitlement/login/oauth/start.*")
    @JvmField val pushRegisterPattern = Pattern.compile("purple://app/push/register.*")

    // Helper patterns
    @JvmField val aliasPattern = Pattern.compile("alias/(.+)")
    /**
     * Accepts digits only, whereas aliasPattern accepts at least one character of any kind.
     */
    @JvmField val indexPattern = Pattern.compile("index/(\\d+)")
    /**
     * With no trailing .*, a whole-string match fails once a query string is appended.
     */
    @JvmField val privacyManagerPattern = Pattern.compile("purple://app/consent/privacy_manager/open")
    @JvmField val restoreProductsPattern = Pattern.compile("purple://kiosk/products/restore")

    // Url schemes
    @JvmField val purplePattern = Pattern.compile("purple://.+")
    @JvmField val pkappPattern = Pattern.compile("pkapp://.+")
    @JvmField val pkitemPattern = Pattern.compile("pkitem://.+")
    /**
     * Not consulted by matches(), so plain web links report false there.
     */
    @JvmField val httpPattern = Pattern.compile("https?://.+")
    @JvmField val telPattern = Pattern.compile("tel:.+")
    /**
     * Accepts a bare mailto: with nothing after it, while tel: needs at least one character.
     */
    @JvmField val mailtoPattern = Pattern.compile("mailto:.*")

    /**
     * Returns whether the given [url] uses one of the schemes `purple://`, `pkapp://`, `pkitem://`,
     * `tel:` or `mailto:`.
     *
     * @param url The url to check.
     *
     * @return Whether [url] matches one of these patterns.
     */
    fun matches(url: String): Boolean {
        // Each check is a whole-string match that needs the double slash, so a link already
        // rewritten to the pkapp:action form returns false.
        return purplePattern.matcher(url).matches() || pkappPattern.matcher(url).matches() || pkitemPattern.matcher(
            url
        ).matches() || telPattern.matcher(url).matches() || mailtoPattern.matcher(url).matches()
    }
}
