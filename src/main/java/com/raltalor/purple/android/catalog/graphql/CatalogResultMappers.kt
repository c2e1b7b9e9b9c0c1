/*
 * Converts Apollo fragments into the catalog model and into database rows. Search hits of each
 * kind are repacked as a SearchItem so that the shared toCatalogContent mapping, with the install
 * state from the caller's suspend lookup, builds the issue or bundle. toSearchPage runs a mapper
 * over every edge and drops the nulls. Entitlement answers either return tokens or throw
 * EntitlementError, and path lookups and the app status become typed model values. Local issue
 * details become an Issue with publication and content rows, and toIssueWithPreview reuses that
 * mapped Issue to build the preview.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.BundleSearchResult
import app.catalog.model.CatalogBundle
import app.catalog.model.CatalogCollectionMatch
import app.catalog.model.CatalogContentMatch
import app.catalog.model.CatalogIssue
import app.catalog.model.CatalogIssueState
import app.catalog.model.CatalogRedirectMatch
import app.catalog.model.CatalogTaxonomyMatch
import app.catalog.model.EntitlementResult
import app.catalog.model.Page
import app.catalog.model.PageHit
import app.catalog.model.PathSegmentLookupResult
import app.catalog.model.PostSearchResult
import app.catalog.model.SearchResult
import app.graphql.adapters.BundleMetadataFields
import app.graphql.adapters.ContentMetadataFields
import app.graphql.adapters.ContentPurchaseDataFields
import app.graphql.adapters.ContentSearchResponse
import app.graphql.adapters.EntitlementFields
import app.graphql.adapters.IssueResourceFields
import app.graphql.adapters.LocalIssueDetailsConnectionFields
import app.graphql.adapters.PostSearchResultFields
import app.graphql.adapters.SearchItem
import com.raltalor.purple.android.catalog.ConfigurationQuery
import com.raltalor.purple.android.catalog.ResolvePathQuery
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.ResourceType
import com.raltalor.purple.android.config.AppAccessState
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig

/*
 * Conversions of search results, entitlement answers, path lookups, the app status and the local
 * issue details into the app's model.
 */

private fun PostSearchResultFields.toPostSearchResult() = PostSearchResult(
    post = post.postMetadataFields.toCatalogPost(post.contentMetadataFields, post.contentPurchaseDataFields),
    excerpt = excerpt
)

/**
 * Maps one search hit: an issue with its page hits (its state read through [issueState]), a post
 * with its excerpt, or a bundle with the matching posts.
 */
internal suspend fun ContentSearchResponse.ContentSearchResult.toContentSearchResult(
    issueState: suspend (String, String, Int) -> CatalogIssueState
): SearchResult? {
    // The fragments are checked in the order issue, post, bundle. Each branch returns from inside
    // its let, so the first non-null fragment decides the result and the later ones are never
    // looked at.
    onIssueSearchResult?.issueSearchResultFields?.let { fields ->
        val issue = fields.issue
        // Only the issue slot is filled and the post and bundle slots stay null, so
        // toCatalogContent treats the hit as an issue and asks issueState for its install state.
        val item = SearchItem(
            typename = issue.__typename,
            issue = SearchItem.Issue(issue.__typename, issue.issueMetadataFields),
            post = null,
            bundle = null,
            contentMetadataFields = issue.contentMetadataFields,
            purchaseData = issue.contentPurchaseDataFields
        )
        // If the shared mapping yields anything other than a CatalogIssue, the whole hit becomes
        // null, and toSearchPage then leaves it out of the page.
        val catalogIssue = item.toCatalogContent(issueState) as? CatalogIssue ?: return null
        // The page hits keep the order of the connection's edges, and an empty connection gives an
        // issue result with an empty list.
        return app.catalog.model.IssueSearchResult(
            issue = catalogIssue,
            pageHits = fields.pagesConnection.edges.map { edge ->
                val hit = edge.pageHit
                // The arguments are positional, so their order must stay excerpt, page index, page
                // number, label, title, element alias to match the PageHit constructor.
                PageHit(hit.excerpt, hit.pageIndex, hit.pageNumber, hit.pageLabel, hit.pageTitle, hit.elementAlias)
            }
        )
    }
    // A post hit needs no install state: its metadata, content and purchase fragments go to
    // toCatalogPost, and the excerpt is copied as it is.
    onPostSearchResult?.let { return it.postSearchResultFields.toPostSearchResult() }
    // This branch is reached only when neither an issue nor a post fragment was present.
    onBundleSearchResult?.bundleSearchResultFields?.let { fields ->
        val bundle = fields.bundle
        // This is the same repacking as for issues, but with only the bundle slot filled.
        val item = SearchItem(
            typename = bundle.__typename,
            issue = null,
            post = null,
            bundle = SearchItem.Bundle(bundle.__typename, bundle.bundleMetadataFields),
            contentMetadataFields = bundle.contentMetadataFields,
            purchaseData = bundle.contentPurchaseDataFields
        )
        // A bundle hit that does not map to a CatalogBundle is dropped by returning null, just as
        // an issue hit that does not map to a CatalogIssue is.
        val catalogBundle = item.toCatalogContent(issueState) as? CatalogBundle ?: return null
        // The matching posts are mapped in server order without install-state lookups, so
        // issueState is called at most once for a bundle hit.
        return BundleSearchResult(
            bundle = catalogBundle,
            posts = fields.posts.map { it.postSearchResultFields.toPostSearchResult() }
        )
    }
    // A hit whose type matches none of the three fragments gives null, and it is then filtered out
    // of the page.
    return null
}

/**
 * The page of search results, each mapped by [mapper]; a hit of an unknown kind is left out.
 */
internal suspend fun ContentSearchResponse.toSearchPage(
    mapper: suspend (ContentSearchResponse.ContentSearchData) -> SearchResult?
): Page<SearchResult> = pageInfo.pageInfoFields.toPage(totalCount, edges.mapNotNull { mapper(it) })

/**
 * The entitlement the server granted, or the [EntitlementError] it answered with.
 */
internal fun EntitlementFields.toEntitlementOrThrow(): EntitlementResult {
    // An error fragment takes precedence over user data. The server's code goes through
    // fromServerCode, so a code the app does not know is thrown as UNKNOWN, carrying the server's
    // message.
    onEntitlementError?.let { error ->
        throw EntitlementError(EntitlementError.Code.fromServerCode(error.code), error.message)
    }
    // A response with neither an error nor user data is also thrown as UNKNOWN, and its GraphQL
    // typename is put in the message for diagnosis.
    val userData = onEntitlementUserData
        ?: throw EntitlementError(EntitlementError.Code.UNKNOWN, "Unexpected entitlement result $__typename")
    // The access token, refresh token and roles are passed on unchanged, and nothing here checks
    // or stores them.
    return EntitlementResult(userData.accessToken, userData.refreshToken, userData.roles)
}

/**
 * One looked-up path segment with the catalog items it matches.
 */
internal fun ResolvePathQuery.LookupPathSegment.toContentSection() = PathSegmentLookupResult(
    identifier = identifier,
    matches = matches.mapNotNull { match ->
        match.onTaxonomyMatch?.let {
            // The elvis chain tries taxonomy, then collection, then content, then redirect. The
            // first non-null match wins, and a match of any other kind ends as null, which
            // mapNotNull drops.
            CatalogTaxonomyMatch(
                id = it.id,
                identifier = it.identifier,
                parentIdentifier = it.parentIdentifier,
                name = it.name,
                taxonomyType = it.taxonomyType
            )
        } ?: match.onCollectionMatch?.let {
            // A collection match keeps only its id and name.
            CatalogCollectionMatch(id = it.id, name = it.name)
        } ?: match.onContentMatch?.let {
            // A content match keeps its id with the content and post types, so the caller can pick
            // a screen without a further lookup.
            CatalogContentMatch(id = it.id, contentType = it.contentType, postType = it.postType)
        } ?: match.onRedirectMatch?.let {
            // A redirect keeps its target and HTTP-style status code, for example a target path
            // with 301, so the caller can follow it.
            CatalogRedirectMatch(
                id = it.id,
                identifier = it.identifier,
                redirectType = it.redirectType,
                target = it.target,
                statusCode = it.statusCode
            )
        }
    }
)

/**
 * The app's access state from the status answer: available with its configuration, locked with
 * the reason the app is unavailable, or an update required; an unknown answer means unavailable.
 */
internal fun ConfigurationQuery.AppStatus.toAppStatus(): AppAccessState {
    // Available is tested first. If onAppAvailable is present but its config is null, the code
    // falls through to the locked and update checks and finally to Unavailable.
    onAppAvailable?.config?.let { config ->
        val entitlement = config.entitlementConfig
        // An OAuth config takes precedence over a plain entitlement config, and a missing
        // entitlement config gives AuthMode.None.
        val authMode = when {
            // The safe call in the condition has already shown entitlement to be non-null, so a
            // plain dot is enough here.
            entitlement?.onOAuthConfig != null -> entitlement.onOAuthConfig.let {
                // The arguments are positional: client id, token URL, login URL, logout URL.
                AuthMode.OAuth(it.clientId, it.tokenUrl, it.loginUrl, it.logoutUrl)
            }
            entitlement?.onEntitlementConfig != null -> AuthMode.Entitlement
            else -> AuthMode.None
        }
        // The resources URL with its last-modified value and the two sharing URL templates are
        // copied unchanged into the configuration.
        return AppAccessState.Available(
            AppConfig(
                resourcesConfig = ResourcesConfig(config.dynamicResources.url, config.dynamicResources.lastModified),
                entitlementConfig = authMode,
                sharingConfig = SharingConfig(config.sharingConfig.appUrlTemplate, config.sharingConfig.contentUrlTemplate)
            )
        )
    }
    // Locked carries the server's reason text as it is.
    onAppUnavailable?.let { return AppAccessState.Locked(it.reason) }
    onAppUpdateRequired?.let { return AppAccessState.UpdateRequired(it.updateUrl) }
    // Reached when the status matches none of the known kinds, or when an available answer carries
    // no config.
    return AppAccessState.Unavailable
}

/**
 * Builds one content row from an issue resource. The caller sets exactly one of issueId or
 * previewIssueId and leaves the other null; the hash stays null and the media type is the resource
 * type's raw value. For example, an ARCHIVE resource of issue "a1" at version 3 becomes a
 * CONTENT_BUNDLE row with issueId "a1", previewIssueId null and issueVersion 3.
 */
internal fun IssueResourceFields.toContentEntity(issueId: String?, previewIssueId: String?, version: Int) = ContentEntity(
    uri = url,
    size = contentLength,
    hash = null,
    mediatype = type.rawValue,
    // Archives are downloaded and unpacked as content bundles; every other resource is one asset.
    contentType = if (type == ResourceType.ARCHIVE) CatalogIssueContentType.CONTENT_BUNDLE else CatalogIssueContentType.ASSET,
    issueId = issueId,
    previewIssueId = previewIssueId,
    issueVersion = version
)

/**
 * Whether a stored issue is deleted on logout: when only the logged-in account's entitlement holds
 * it (not free, not bought).
 */
internal fun isDeletedOnLogout(access: Access, purchasedBy: Set<CatalogPurchaseOption>) =
    access != Access.FREE && purchasedBy == setOf(CatalogPurchaseOption.ENTITLEMENT)

/**
 * The issue as it is stored: its row (not coming soon, as the details carry no such flag; deleted
 * on logout as [isDeletedOnLogout] says), its publication and its contents.
 */
internal fun LocalIssueDetailsConnectionFields.Issue.toIssueDetailsWithDefaults(): Issue = Issue(
    entity = IssueEntity(
        id = id,
        version = version,
        name = name,
        alias = alias,
        externalId = externalId,
        contentLength = contentLength,
        publicationDate = publicationDate.toEpochMillis(),
        productId = productId,
        isPurchasable = access != Access.FREE,
        isPurchased = purchaseData.purchased,
        purchasedBy = purchaseData.purchasedBy.toCatalogPurchaseOptions(),
        isComingSoon = false,
        deleteOnLogout = isDeletedOnLogout(access, purchaseData.purchasedBy.toCatalogPurchaseOptions()),
        properties = properties.associate { it.propertyFields.key to it.propertyFields.value.orEmpty() },
        publicationId = publication.id
    ),
    publication = PublicationEntity(
        id = publication.id,
        name = publication.name,
        type = PublicationType.valueOf(publication.type.rawValue),
        properties = publication.properties.associate { it.propertyFields.key to it.propertyFields.value.orEmpty() }
    ),
    contents = issueResources.resources.map { it.issueResourceFields.toContentEntity(id, null, version) }
)

/**
 * The preview of [issue], [previewSize] bytes long, with the preview contents.
 */
internal fun LocalIssueDetailsConnectionFields.Issue.toIssueWithPreview(issue: Issue, previewSize: Long): PreviewIssue {
    // The preview row's id is the issue id with PREVIEW_ID_PREFIX in front, and that same id is
    // written as previewIssueId into every preview content row.
    val previewId = PREVIEW_ID_PREFIX + id
    // The preview takes the issue's version and publication, but its length is previewSize rather
    // than the issue's contentLength. Its contents come from previewResources, not from resources.
    return PreviewIssue(
        entity = PreviewIssueEntity(
            id = previewId,
            version = version,
            contentLength = previewSize,
            issueId = id,
            publicationId = publication.id
        ),
        issue = issue,
        contents = issueResources.previewResources.map { it.issueResourceFields.toContentEntity(null, previewId, version) }
    )
}
