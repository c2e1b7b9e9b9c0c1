/*
 * Implements CatalogService by building Apollo operation objects for the catalog GraphQL API;
 * nothing here sends a request, and callers execute the returned query or mutation. Every builder
 * passes the shared appInfo and deviceInfo. Most also pass an authorization block built from the
 * entitlement token, the subscription codes and the account session token. appInfo and the device
 * id are computed once and cached, while authorization, locale and deviceInfo are rebuilt on every
 * read. So a token, code or locale change shows up in the next built operation but not in one
 * already built. Nullable arguments go through toOptional before reaching the operation's optional
 * variables.
 */
package com.raltalor.purple.android.catalog.graphql

import account.AccountService
import app.catalog.model.CatalogService
import app.catalog.model.toOptional
import app.catalog.query.AppInfo
import app.catalog.query.AppSettingFilter
import app.catalog.query.Authorization
import app.catalog.query.CollectionComparator
import app.catalog.query.CollectionFilter
import app.catalog.query.CollectionFilter2
import app.catalog.query.CollectionSortOrder
import app.catalog.query.CompoundFilterInput
import app.catalog.query.ConsumeOptions
import app.catalog.query.ContentFilter
import app.catalog.query.ContentPositionInput
import app.catalog.query.ContentSearchResultComparator
import app.catalog.query.ContentSortOrder
import app.catalog.query.DeviceInfo
import app.catalog.query.GooglePlayReceipt
import app.catalog.query.IssuePageComparator
import app.catalog.query.ItemListFilter
import app.catalog.query.PropertyFilter
import app.catalog.query.PublicationFilter
import app.catalog.query.PublicationProductFilter
import app.catalog.query.TaxonomyComparator
import app.catalog.query.TaxonomyFilter
import com.raltalor.purple.android.catalog.AppMetadataQuery
import com.raltalor.purple.android.catalog.AppSettingsQuery
import com.raltalor.purple.android.catalog.AssignLocalPurchasesMutation
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation
import com.raltalor.purple.android.catalog.CollectionsQuery
import com.raltalor.purple.android.catalog.ConfigurationQuery
import com.raltalor.purple.android.catalog.ContentsQuery
import com.raltalor.purple.android.catalog.CreateSessionMutation
import com.raltalor.purple.android.catalog.CurrentUserQuery
import com.raltalor.purple.android.catalog.ExchangeExternalTokenMutation
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation
import com.raltalor.purple.android.catalog.IssueSyncQuery
import com.raltalor.purple.android.catalog.LocalIssueDetailsQuery
import com.raltalor.purple.android.catalog.LoginMutation
import com.raltalor.purple.android.catalog.MenusQuery
import com.raltalor.purple.android.catalog.ProductsQuery
import com.raltalor.purple.android.catalog.PublicationProductsQuery
import com.raltalor.purple.android.catalog.PublicationsQuery
import com.raltalor.purple.android.catalog.RedirectsQuery
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation
import com.raltalor.purple.android.catalog.ResolvePathQuery
import com.raltalor.purple.android.catalog.SearchQuery
import com.raltalor.purple.android.catalog.SubscriptionsQuery
import com.raltalor.purple.android.catalog.TaxonomiesQuery
import com.raltalor.purple.android.catalog.type.AssignmentMode
import com.raltalor.purple.android.catalog.type.Platform
import com.raltalor.purple.android.catalog.type.SearchField
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCode
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import device.DeviceIdManager
import java.util.Locale
import javax.inject.Provider

/**
 * Static app and device values are fixed at construction. The entitlement, subscription code and
 * account services come through Provider and are fetched with get() only when authorization or an
 * account token is read, never in the constructor.
 */
@Suppress("TooManyFunctions")
class DefaultQueryProvider(
    private val appId: String,
    private val appVersion: String,
    private val apiKey: String,
    private val preview: Boolean,
    private val deviceIdManager: DeviceIdManager,
    private val deviceModel: String,
    private val deviceOs: String,
    private val smallestScreenWidthDp: Int,
    private val entitlementManagerProvider: Provider<EntitlementManager>,
    private val subscriptionCodesManagerProvider: Provider<SubscriptionCodesManager>,
    private val accountServiceProvider: Provider<AccountService>
) : CatalogService {

    /**
     * Reads the device id on first use, normally the first deviceInfo read, and keeps it for this
     * provider's lifetime, so a later change in DeviceIdManager is not picked up.
     */
    private val deviceId by lazy { deviceIdManager.getDeviceId() }

    /**
     * Cached on first use: appId and appVersion are required fields, while apiKey and preview go
     * through toOptional.
     */
    private val appInfo: AppInfo by lazy {
        AppInfo(
            apiKey = apiKey.toOptional(),
            appId = appId,
            appVersion = appVersion,
            preview = preview.toOptional()
        )
    }

    /**
     * A getter, not a stored value: each read calls all three sources again, so every builder that
     * passes authorization captures the tokens current when it is called. Any of the three may be
     * null, for example the account token when no session exists.
     */
    private val authorization: Authorization
        get() = Authorization(
            accessToken = getEntitlementToken().toOptional(),
            subscriptionCodes = getSubscriptionCodes().toOptional(),
            accountAccessToken = getAccountToken().toOptional()
        )

    /**
     * Null when the account service has no session; queryAssignments needs this to be non-null.
     */
    private fun getAccountToken(): String? = accountServiceProvider.get().getSession()?.accessToken

    private fun getEntitlementToken(): String? = entitlementManagerProvider.get().getAccessToken()

    /**
     * Maps each stored SubscriptionCode to its code string; with no stored codes the result is an
     * empty list rather than null.
     */
    private fun getSubscriptionCodes(): List<String>? {
        return subscriptionCodesManagerProvider.get().getSubscriptionCodes().map(SubscriptionCode::code)
    }

    /**
     * Recomputed on each read, so a change to the default locale reaches the next deviceInfo; for
     * English in the United States, Locale.toString gives en_US.
     */
    private val locale: String
        get() = Locale.getDefault().toString()

    /**
     * Rebuilt on every read with the current locale. The platform is always ANDROID, and the
     * cached device id and constructor values fill the rest.
     */
    private val deviceInfo: DeviceInfo
        get() = DeviceInfo(
            deviceId = deviceId,
            deviceModel = deviceModel,
            deviceOs = deviceOs,
            locale = locale,
            platform = Platform.ANDROID,
            smallestScreenWidthDp = smallestScreenWidthDp.toOptional()
        )

    /**
     * Passes the path segments as given, in their order, with no encoding or joining done here.
     */
    override fun resolvePath(
        pathSegments: List<String>
    ):
        ResolvePathQuery {
        return ResolvePathQuery(appInfo, deviceInfo, authorization, pathSegments)
    }

    /**
     * Returns an AppMetadataQuery, not the AppSettingsQuery that queryBundles builds; both carry
     * the current authorization.
     */
    override fun getAppSettings(): AppMetadataQuery {
        return AppMetadataQuery(appInfo, deviceInfo, authorization)
    }

    /**
     * Sends only app and device info with no authorization block, so it can be built before any
     * token exists.
     */
    override fun getConfiguration(): ConfigurationQuery {
        return ConfigurationQuery(appInfo, deviceInfo)
    }

    /**
     * Uses the access token passed in rather than the authorization getter, so the caller chooses
     * which token is sent.
     */
    override fun getCurrentUser(accessToken: String): CurrentUserQuery {
        return CurrentUserQuery(appInfo, deviceInfo, accessToken)
    }

    /**
     * Sends the given codes directly and no authorization block, so the codes stored in
     * SubscriptionCodesManager are not included.
     */
    override fun getSubscriptionsByCodes(subscriptionCodes: List<String>): CheckSubscriptionCodesMutation {
        return CheckSubscriptionCodesMutation(appInfo, deviceInfo, subscriptionCodes)
    }

    /**
     * Requires a signed-in account: checkNotNull throws IllegalStateException when getAccountToken
     * returns null, before any operation is built. Only the account token is sent, without the
     * entitlement token or subscription codes.
     */
    override fun queryAssignments(assignmentMode: AssignmentMode?): AssignLocalPurchasesMutation {
        return AssignLocalPurchasesMutation(appInfo, deviceInfo, accountAccessToken = checkNotNull(getAccountToken()), assignmentMode.toOptional())
    }

    /**
     * Builds an AppSettingsQuery; first and after are passed on unchanged apart from toOptional,
     * with no default page size applied here.
     */
    override fun queryBundles(
        filter: AppSettingFilter?,
        first: Int?,
        after: String?
    ): AppSettingsQuery {
        return AppSettingsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            filter = filter.toOptional(),
            first = first.toOptional(),
            after = after.toOptional()
        )
    }

    /**
     * Returns a SubscriptionsQuery; filter, sort, first and after are each wrapped with toOptional
     * and otherwise passed unchanged.
     */
    override fun queryCollections(
        filter: CollectionFilter2?,
        sort: List<CollectionSortOrder>?,
        first: Int?,
        after: String?
    ): SubscriptionsQuery {
        return SubscriptionsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            filter = filter.toOptional(),
            sort = sort.toOptional(),
            first = first.toOptional(),
            after = after.toOptional()
        )
    }

    /**
     * The caller's includeSeoMetadata flag is sent as the includeContentSeoMetadata variable; the
     * other include flags keep their names.
     */
    override fun queryContents(
        filter: ContentFilter?,
        sort: List<ContentSortOrder>?,
        first: Int?,
        after: String?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        propertyFilter: PropertyFilter?

    ): ContentsQuery {
        return ContentsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            filter = filter.toOptional(),
            sort = sort.toOptional(),
            first = first.toOptional(),
            after = after.toOptional(),
            includeBundledContent = includeBundledContent.toOptional(),
            includeResources = includeResources.toOptional(),
            includeBlocks = includeBlocks.toOptional(),
            includeHtml = includeHtml.toOptional(),
            includeContentSeoMetadata = includeSeoMetadata.toOptional(),
            propertyFilter = propertyFilter.toOptional()
        )
    }

    /**
     * productId is the one required variable and is passed as is. The include flags and
     * propertyFilter follow the same mapping as queryContents.
     */
    override fun queryProduct(
        productId: String,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        propertyFilter: PropertyFilter?
    ): ProductsQuery {
        return ProductsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            productId = productId,
            includeBundledContent = includeBundledContent.toOptional(),
            includeResources = includeResources.toOptional(),
            includeBlocks = includeBlocks.toOptional(),
            includeHtml = includeHtml.toOptional(),
            includeContentSeoMetadata = includeSeoMetadata.toOptional(),
            propertyFilter = propertyFilter.toOptional()
        )
    }

    /**
     * Returns a CollectionsQuery with two sets of paging arguments, first and after plus
     * elementsFirst and elementsAfter. These and includeElements are forwarded unchanged apart
     * from toOptional.
     */
    override fun queryProducts(
        filter: CollectionFilter?,
        sort: List<CollectionComparator>?,
        first: Int?,
        after: String?,
        includeElements: Boolean?,
        elementsFirst: Int?,
        elementsAfter: String?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        propertyFilter: PropertyFilter?
    ): CollectionsQuery {
        return CollectionsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            filter = filter.toOptional(),
            sort = sort.toOptional(),
            first = first.toOptional(),
            after = after.toOptional(),
            includeElements = includeElements.toOptional(),
            elementsFirst = elementsFirst.toOptional(),
            elementsAfter = elementsAfter.toOptional(),
            includeBundledContent = includeBundledContent.toOptional(),
            includeResources = includeResources.toOptional(),
            includeBlocks = includeBlocks.toOptional(),
            includeHtml = includeHtml.toOptional(),
            includeContentSeoMetadata = includeSeoMetadata.toOptional(),
            propertyFilter = propertyFilter.toOptional()
        )
    }

    /**
     * Returns a MenusQuery; includeItems is forwarded alongside the paging arguments.
     */
    override fun queryItemList(filter: ItemListFilter?, first: Int?, after: String?, includeItems: Boolean?): MenusQuery {
        return MenusQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            filter = filter.toOptional(),
            first = first.toOptional(),
            after = after.toOptional(),
            includeItems = includeItems.toOptional()
        )
    }

    /**
     * Sends no authorization block. username is required, while password goes through toOptional,
     * so a login may be built with a username only.
     */
    override fun login(username: String, password: String?): LoginMutation {
        return LoginMutation(appInfo, deviceInfo, username, password.toOptional())
    }

    /**
     * The receipt list is required and passed as is; an empty list is forwarded without a check
     * here. consumeOptions is optional.
     */
    override fun consumeReceipts(
        receipts: List<GooglePlayReceipt>,
        consumeOptions: ConsumeOptions?
    ): GooglePlayReceiptMutation {
        return GooglePlayReceiptMutation(
            appInfo,
            deviceInfo,
            authorization,
            receipts,
            consumeOptions.toOptional()
        )
    }

    /**
     * Returns an IssueSyncQuery. Unlike most builders, the filter is non-null and sent as a
     * required variable, and only the after cursor is optional.
     */
    override fun queryPurchases(filter: ContentFilter, after: String?): IssueSyncQuery {
        return IssueSyncQuery(appInfo, deviceInfo, authorization, filter, after.toOptional())
    }

    /**
     * Returns a RedirectsQuery driven by a CompoundFilterInput; the three arguments are each
     * wrapped with toOptional.
     */
    override fun queryPublications(filter: CompoundFilterInput?, first: Int?, after: String?): RedirectsQuery {
        return RedirectsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            filter = filter.toOptional(),
            first = first.toOptional(),
            after = after.toOptional()
        )
    }

    /**
     * Returns a LocalIssueDetailsQuery with the same shape as queryPurchases: a required
     * ContentFilter and an optional after cursor.
     */
    override fun queryUnlockables(
        filter: ContentFilter,
        after: String?
    ): LocalIssueDetailsQuery {
        return LocalIssueDetailsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            filter = filter,
            after = after.toOptional()
        )
    }

    /**
     * Returns a PublicationProductsQuery. maxUnlockableContents and unlockableContentsFilter are
     * sent as variables separate from filter, first and after.
     */
    override fun queryUnlockableContents(
        filter: PublicationProductFilter?,
        maxUnlockableContents: Int?,
        unlockableContentsFilter: ContentFilter?,
        first: Int?,
        after: String?
    ): PublicationProductsQuery {
        return PublicationProductsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            filter = filter.toOptional(),
            maxUnlockableContents = maxUnlockableContents.toOptional(),
            unlockableContentsFilter = unlockableContentsFilter.toOptional(),
            first = first.toOptional(),
            after = after.toOptional()
        )
    }

    /**
     * Forwards two sets of filter, sort and paging arguments, the plain ones and the
     * content-prefixed ones. The content-prefixed ones are sent even when includeContents is false
     * or null.
     */
    override fun queryTaxonomyTerms(
        filter: TaxonomyFilter?,
        sort: List<TaxonomyComparator>?,
        first: Int?,
        after: String?,
        includeTaxonomySeoMetadata: Boolean?,
        includeContents: Boolean?,
        contentFilter: ContentFilter?,
        contentSort: List<ContentSortOrder>?,
        contentFirst: Int?,
        contentAfter: String?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        propertyFilter: PropertyFilter?
    ): TaxonomiesQuery {
        return TaxonomiesQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            filter = filter.toOptional(),
            sort = sort.toOptional(),
            first = first.toOptional(),
            after = after.toOptional(),
            includeTaxonomySeoMetadata = includeTaxonomySeoMetadata.toOptional(),
            includeContents = includeContents.toOptional(),
            contentFilter = contentFilter.toOptional(),
            contentSort = contentSort.toOptional(),
            contentFirst = contentFirst.toOptional(),
            contentAfter = contentAfter.toOptional(),
            includeBundledContent = includeBundledContent.toOptional(),
            includeResources = includeResources.toOptional(),
            includeBlocks = includeBlocks.toOptional(),
            includeHtml = includeHtml.toOptional(),
            includeContentSeoMetadata = includeSeoMetadata.toOptional(),
            propertyFilter = propertyFilter.toOptional()
        )
    }

    /**
     * Builds the session from explicit tokens instead of the authorization getter; refreshToken
     * may be null and goes through toOptional.
     */
    override fun createSession(accessToken: String, refreshToken: String?): CreateSessionMutation {
        return CreateSessionMutation(appInfo, deviceInfo, accessToken, refreshToken.toOptional())
    }

    /**
     * Returns a PublicationsQuery. Its sort is a list of ContentPositionInput rather than a
     * sort-order type, and the content-prefixed arguments are forwarded as in queryTaxonomyTerms.
     */
    override fun queryIssues(
        filter: PublicationFilter?,
        sort: List<ContentPositionInput>?,
        first: Int?,
        after: String?,
        includeContents: Boolean?,
        contentFilter: ContentFilter?,
        contentSort: List<ContentSortOrder>?,
        contentFirst: Int?,
        contentAfter: String?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        propertyFilter: PropertyFilter?
    ): PublicationsQuery {
        return PublicationsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            filter = filter.toOptional(),
            sort = sort.toOptional(),
            first = first.toOptional(),
            after = after.toOptional(),
            includeContents = includeContents.toOptional(),
            contentFilter = contentFilter.toOptional(),
            contentSort = contentSort.toOptional(),
            contentFirst = contentFirst.toOptional(),
            contentAfter = contentAfter.toOptional(),
            includeBundledContent = includeBundledContent.toOptional(),
            includeResources = includeResources.toOptional(),
            includeBlocks = includeBlocks.toOptional(),
            includeHtml = includeHtml.toOptional(),
            includeContentSeoMetadata = includeSeoMetadata.toOptional(),
            propertyFilter = propertyFilter.toOptional()
        )
    }

    /**
     * phrase is the only required argument. sortPages and sortResults are two separate orderings
     * matched by name, so their order in the call need not follow the parameter order.
     */
    override fun searchContent(
        phrase: String,
        fields: List<SearchField>?,
        findAll: Boolean?,
        fuzzy: Boolean?,
        sortPages: List<IssuePageComparator>?,
        sortResults: List<ContentSearchResultComparator>?,
        contentFilter: ContentFilter?,
        first: Int?,
        after: String?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        propertyFilter: PropertyFilter?
    ): SearchQuery {
        return SearchQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = authorization,
            phrase = phrase,
            fields = fields.toOptional(),
            findAll = findAll.toOptional(),
            fuzzy = fuzzy.toOptional(),
            sortResults = sortResults.toOptional(),
            sortPages = sortPages.toOptional(),
            contentFilter = contentFilter.toOptional(),
            first = first.toOptional(),
            after = after.toOptional(),
            includeBundledContent = includeBundledContent.toOptional(),
            includeResources = includeResources.toOptional(),
            includeBlocks = includeBlocks.toOptional(),
            includeHtml = includeHtml.toOptional(),
            includeContentSeoMetadata = includeSeoMetadata.toOptional(),
            propertyFilter = propertyFilter.toOptional()
        )
    }

    /**
     * Exchanges the given external token with only app and device info; no authorization block is
     * attached.
     */
    override fun exchangeExternalToken(externalToken: String): ExchangeExternalTokenMutation {
        return ExchangeExternalTokenMutation(appInfo, deviceInfo, externalToken)
    }

    /**
     * Uses the refresh token passed in, not the session held by AccountService, and sends no
     * authorization block.
     */
    override fun refreshSession(refreshToken: String): RefreshAccessTokenMutation {
        return RefreshAccessTokenMutation(appInfo, deviceInfo, refreshToken)
    }
}
