/*
 * Gives the issue pager's deep-link patterns the names it reads them by. Each property is the same
 * Pattern instance held by DeepLinkPatterns, so changing a regex there changes it here. Several
 * names differ from their targets, for example sharePattern points at sharePagePattern and
 * sharePagePattern at contentPageAliasSharePattern, so trace a property by its right-hand side.
 */
package app.deeplink

import java.util.regex.Pattern

/**
 * The [DeepLinkPatterns] the issue pager handles, under the names it reads them by.
 */
object ReaderDeepLinkPatterns {

    /** A page by id: group 1 the page id. */
    val pageIdPattern: Pattern = DeepLinkPatterns.contentPageOpenPattern

    /** A page by alias: group 1 the alias. */
    val pageAliasPattern: Pattern = DeepLinkPatterns.contentPageAliasOpenPattern

    /** A page by index: group 1 the index. */
    val pageIndexUrlPattern: Pattern = DeepLinkPatterns.contentPageIndexOpenPattern

    /**
     * The same Pattern instance as DeepLinkPatterns.bookmarkAddPattern, under the name the pager
     * reads.
     */
    val bookmarkPattern: Pattern = DeepLinkPatterns.bookmarkAddPattern

    /** Sharing a page by alias ("." for the current page): group 1 the alias. */
    val sharePagePattern: Pattern = DeepLinkPatterns.contentPageAliasSharePattern

    /** Sharing the app or the issue. */
    val shareIssuePattern: Pattern = DeepLinkPatterns.shareAppPattern

    /** Sharing the app, the issue or the page. */
    val sharePattern: Pattern = DeepLinkPatterns.sharePagePattern

    /**
     * The same Pattern instance as DeepLinkPatterns.tocOpenPattern, under the name the pager
     * reads.
     */
    val tocPattern: Pattern = DeepLinkPatterns.tocOpenPattern

    /** An element of a page of an issue: group 1 the issue ("current", its id or "alias/<alias>"), group 2 the page. */
    val indexPattern: Pattern = DeepLinkPatterns.issuePageOpenPattern

    /** An element of the first page of an issue: group 1 the issue. */
    val aliasPattern: Pattern = DeepLinkPatterns.issueOpenPattern

    /** An issue or page named by its alias: group 1 the alias. */
    val contentIdPattern: Pattern = DeepLinkPatterns.aliasPattern

    /** A page named by its index: group 1 the index. */
    val pageIndexPattern: Pattern = DeepLinkPatterns.indexPattern
}
