/*
 * Declares the catalog backend calls. Each method takes filters, sort lists, paging values and
 * include flags, and returns a query or mutation object of a fixed type, leaving how that object
 * is built and sent to the implementation. Listing methods take a first count and an after cursor,
 * the usual cursor paging pair. Nullable parameters are optional, while session, token and login
 * methods take plain strings.
 */
package app.catalog.model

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
import com.raltalor.purple.android.catalog.SearchQuery as SearchContentQuery
import com.raltalor.purple.android.catalog.SubscriptionsQuery
import com.raltalor.purple.android.catalog.TaxonomiesQuery
import com.raltalor.purple.android.catalog.type.AssignmentMode
import com.raltalor.purple.android.catalog.type.SearchField
import app.catalog.query.AppSettingFilter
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
import app.catalog.query.GooglePlayReceipt
import app.catalog.query.IssuePageComparator
import app.catalog.query.ItemListFilter
import app.catalog.query.PropertyFilter as PropertyFilter2
import app.catalog.query.PublicationFilter
import app.catalog.query.PublicationProductFilter
import app.catalog.query.TaxonomyComparator
import app.catalog.query.TaxonomyFilter

/**
 * The interface holds no fields, so any state such as tokens has to be passed in as arguments on
 * each call.
 */
interface CatalogService {
    /**
     * Takes a path already split into segments; for example, a/b arrives as listOf("a", "b"). It
     * returns a ResolvePathQuery.
     */
    fun resolvePath(pathSegments: List<String>): ResolvePathQuery

    /**
     * Nullable parameters leave the matching variable unset; only phrase is always required.
     */
    @Suppress("LongParameterList")
    fun searchContent(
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
        propertyFilter: PropertyFilter2?,
    ): SearchContentQuery

    /**
     * Takes only the refresh token and returns a RefreshAccessTokenMutation; no access token is
     * passed.
     */
    fun refreshSession(refreshToken: String): RefreshAccessTokenMutation

    /**
     * Returns an AppSettingsQuery. All three parameters are nullable.
     */
    fun queryBundles(
        filter: AppSettingFilter?,
        first: Int?,
        after: String?
    ): AppSettingsQuery

    /**
     * Returns a SubscriptionsQuery. The sort parameter is a list of CollectionSortOrder, so
     * several orders can be given at once.
     */
    fun queryCollections(
        filter: CollectionFilter2?,
        sort: List<CollectionSortOrder>?,
        first: Int?,
        after: String?
    ): SubscriptionsQuery

    /**
     * Returns a CollectionsQuery with two paging pairs: first and after for the outer results, and
     * elementsFirst and elementsAfter, which sit beside the includeElements flag.
     */
    @Suppress("LongParameterList")
    fun queryProducts(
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
        propertyFilter: PropertyFilter2?,
    ): CollectionsQuery

    /**
     * The username is required but the password is nullable, so a login can be requested with a
     * username alone.
     */
    fun login(
        username: String,
        password: String?
    ): LoginMutation

    /**
     * Takes a list of GooglePlayReceipt values, so several receipts go into one
     * GooglePlayReceiptMutation. consumeOptions may be null.
     */
    fun consumeReceipts(
        receipts: List<GooglePlayReceipt>,
        consumeOptions: ConsumeOptions?
    ): GooglePlayReceiptMutation

    /**
     * Unlike in queryContents, the filter here is required. Only an after cursor is taken, with no
     * first count.
     */
    fun queryPurchases(
        filter: ContentFilter,
        after: String?
    ): IssueSyncQuery

    /**
     * Returns a RedirectsQuery and filters with a CompoundFilterInput rather than a single filter
     * type.
     */
    fun queryPublications(
        filter: CompoundFilterInput?,
        first: Int?,
        after: String?
    ): RedirectsQuery

    /**
     * Has the same required ContentFilter plus after cursor shape as queryPurchases, but returns a
     * LocalIssueDetailsQuery.
     */
    fun queryUnlockables(
        filter: ContentFilter,
        after: String?
    ): LocalIssueDetailsQuery

    /**
     * Takes the same five include flags and propertyFilter as searchContent, queryProducts,
     * queryTaxonomyTerms, queryProduct and queryIssues.
     */
    @Suppress("LongParameterList")
    fun queryContents(
        filter: ContentFilter?,
        sort: List<ContentSortOrder>?,
        first: Int?,
        after: String?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        propertyFilter: PropertyFilter2?,
    ): ContentsQuery

    /**
     * maxUnlockableContents and unlockableContentsFilter are separate from the outer filter, first
     * and after of the PublicationProductsQuery.
     */
    fun queryUnlockableContents(
        filter: PublicationProductFilter?,
        maxUnlockableContents: Int?,
        unlockableContentsFilter: ContentFilter?,
        first: Int?,
        after: String?
    ): PublicationProductsQuery

    /**
     * Returns a MenusQuery. includeItems is a nullable flag that sits next to the paging pair.
     */
    fun queryItemList(
        filter: ItemListFilter?,
        first: Int?,
        after: String?,
        includeItems: Boolean?
    ): MenusQuery

    /**
     * Has two sets of filter, sort and paging. The first four parameters come unprefixed, while
     * the content-prefixed ones carry their own ContentFilter, ContentSortOrder list and cursor
     * pair next to the includeContents flag.
     */
    @Suppress("LongParameterList")
    fun queryTaxonomyTerms(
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
        propertyFilter: PropertyFilter2?,
    ): TaxonomiesQuery

    /**
     * refreshToken may be null, so a session can be created from an access token alone.
     */
    fun createSession(
        accessToken: String,
        refreshToken: String?,
    ): CreateSessionMutation

    /**
     * Takes every code in one list and returns a single CheckSubscriptionCodesMutation.
     */
    fun getSubscriptionsByCodes(
        subscriptionCodes: List<String>,
    ): CheckSubscriptionCodesMutation

    /**
     * Returns an ExchangeExternalTokenMutation for a single external token string.
     */
    fun exchangeExternalToken(
        externalToken: String,
    ): ExchangeExternalTokenMutation

    /**
     * Returns an AssignLocalPurchasesMutation. assignmentMode may be null.
     */
    fun queryAssignments(
        assignmentMode: AssignmentMode?,
    ): AssignLocalPurchasesMutation

    /**
     * Takes no arguments and returns a ConfigurationQuery.
     */
    fun getConfiguration(): ConfigurationQuery

    /**
     * The access token is passed in explicitly, since the interface keeps no token of its own.
     */
    fun getCurrentUser(
        accessToken: String
    ): CurrentUserQuery

    /**
     * Fetches one product by productId. It takes the include flags and propertyFilter but has no
     * paging parameters.
     */
    @Suppress("LongParameterList")
    fun queryProduct(
        productId: String,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        propertyFilter: PropertyFilter2?,
    ): ProductsQuery

    /**
     * Takes no arguments and returns an AppMetadataQuery, a different type from the
     * AppSettingsQuery returned by queryBundles.
     */
    fun getAppSettings(): AppMetadataQuery

    /**
     * Like queryTaxonomyTerms, it pairs an outer filter, sort and paging set with content-prefixed
     * ones. Here the outer sort is a list of ContentPositionInput.
     */
    @Suppress("LongParameterList")
    fun queryIssues(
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
        propertyFilter: PropertyFilter2?,
    ): PublicationsQuery
}
