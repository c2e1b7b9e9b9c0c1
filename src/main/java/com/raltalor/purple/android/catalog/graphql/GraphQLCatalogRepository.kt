/*
 * Serves catalog data to the app by running GraphQL queries and mutations through two Apollo
 * clients, and by reading and writing issue, preview issue, publication and content rows in the
 * local catalog database. Most catalog reads go through retryWithEntitlement. When the server
 * answers with an INVALID_ENTITLEMENT_TOKEN error, it renews the token under a shared mutex and
 * runs a freshly built query once more. Each caller then maps the data to a model page and calls
 * getOrThrow, so failures reach the caller as exceptions. Login, logout, session refresh, search,
 * app status, the mutations and the issue-detail queries run once with no such retry. syncIssues
 * pages through issue details and stores each published issue or requested preview with its
 * contents, deleting stored contents that the fresh data no longer lists.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Query
import mu.KLogging
import app.catalog.model.AppCatalogMetadata
import app.catalog.model.AppSettingFilter
import app.catalog.model.AppSubscription
import app.catalog.model.CatalogAppSetting
import app.catalog.model.CatalogCollection
import app.catalog.model.CatalogIssueState
import app.catalog.model.CatalogItemMarker
import app.catalog.model.CatalogMenu
import app.catalog.model.CatalogProducts
import app.catalog.model.CatalogPublication
import app.catalog.model.CatalogRedirect
import app.catalog.model.CatalogService
import app.catalog.model.CatalogTaxonomy
import app.catalog.model.CollectionComparator
import app.catalog.model.CollectionFilter
import app.catalog.model.Content
import app.catalog.model.ContentComparator
import app.catalog.model.ContentFilter
import app.catalog.model.ContentSearchResultComparator
import app.catalog.model.ContentTypeFilter
import app.catalog.model.EntitlementResult
import app.catalog.model.FetchOptions
import app.catalog.model.IssuePageComparator
import app.catalog.model.MenuFilter
import app.catalog.model.Page
import app.catalog.model.PathSegmentLookupResult
import app.catalog.model.PublicationComparator
import app.catalog.model.PublicationFilter
import app.catalog.model.PublicationProductFilter
import app.catalog.model.RedirectFilter
import app.catalog.model.SearchResult
import app.catalog.model.StringFilter
import app.catalog.model.SubscriptionComparator
import app.catalog.model.SubscriptionFilter
import app.catalog.model.TaxonomyComparator
import app.catalog.model.TaxonomyFilter
import app.catalog.query.ConsumeOptions
import app.catalog.query.GooglePlayReceipt
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.AssignLocalPurchasesMutation
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation
import com.raltalor.purple.android.catalog.IssueSyncQuery
import com.raltalor.purple.android.catalog.db.catalog.ContentDao
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueDao
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssueDao
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity as Publication
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.type.AssignmentMode
import com.raltalor.purple.android.catalog.type.ContentType
import com.raltalor.purple.android.catalog.type.SearchField
import com.raltalor.purple.android.config.AppAccessState
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import catalogutil.IssueKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import result.Failure
import result.Result
import result.Success
import result.getOrThrow
import result.map

/**
 * GraphQL-based implementation of catalog repository operations.
 *
 * apolloClient runs the catalog queries with the normalized cache; apolloCacheClient is the client
 * without a cache. The entitlement and issue content managers are held as Lazy and only read
 * through .value inside calls, so building this repository never creates them.
 */
class GraphQLCatalogRepository(
    private val apolloClient: ApolloClient,
    private val apolloCacheClient: ApolloClient,
    private val catalogQueries: CatalogService,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope
) {
    /**
     * The companion supplies the logger used by retryWithEntitlement, and because the mutex lives
     * here there is one per class, shared by every instance of this repository as well as every
     * call.
     */
    companion object : KLogging() {
        /**
         * Shared by every repository call, so concurrent rejections of the same token renew it
         * only once.
         */
        private val entitlementMutex = Mutex()
    }

    /**
     * The content, issue and preview issue DAOs are fetched from catalogDatabase on first access
     * and then reused; by lazy is synchronized by default, so concurrent first accesses still get
     * a single instance.
     */
    private val issueContentDao: ContentDao by lazy {
        catalogDatabase.contentDao()
    }

    private val issueDao: IssueDao by lazy {
        catalogDatabase.issueDao()
    }

    private val previewIssueDao: PreviewIssueDao by lazy {
        catalogDatabase.previewIssueDao()
    }

    /**
     * Copies the issue into a new IssueEntity for upsert: name comes from title, publicationId
     * from the nested publication, and most remaining fields from issueEntity.entity.
     */
    private fun insertIssue(issueEntity: Issue) {
        issueDao.upsert(
            IssueEntity(
                id = issueEntity.id,
                version = issueEntity.version,
                name = issueEntity.title,
                productId = issueEntity.entity.productId,
                alias = issueEntity.alias,
                publicationDate = issueEntity.entity.publicationDate,
                contentLength = issueEntity.entity.contentLength,
                isPurchasable = issueEntity.entity.isPurchasable,
                isPurchased = issueEntity.isPurchased,
                purchasedBy = issueEntity.entity.purchasedBy,
                isComingSoon = issueEntity.entity.isComingSoon,
                deleteOnLogout = issueEntity.entity.deleteOnLogout,
                properties = issueEntity.entity.properties,
                publicationId = issueEntity.publication.id,
                type = issueEntity.entity.type,
                externalId = issueEntity.externalId
            )
        )
    }

    /**
     * Builds a new ContentEntity with every field copied from the given one and hands it to
     * upsert.
     */
    private fun insertIssueContent(contentEntity: ContentEntity) {
        issueContentDao.upsert(
            ContentEntity(
                uri = contentEntity.uri,
                size = contentEntity.size,
                hash = contentEntity.hash,
                mediatype = contentEntity.mediatype,
                contentType = contentEntity.contentType,
                previewIssueId = contentEntity.previewIssueId,
                issueId = contentEntity.issueId,
                issueVersion = contentEntity.issueVersion
            )
        )
    }

    /**
     * The preview row keeps the id of its issue and of that issue's publication, and takes
     * contentLength from the preview's own entity.
     */
    private fun insertPreviewIssue(previewIssueEntity: PreviewIssue) {
        previewIssueDao.upsert(
            PreviewIssueEntity(
                id = previewIssueEntity.id,
                version = previewIssueEntity.version,
                issueId = previewIssueEntity.issue.id,
                contentLength = previewIssueEntity.entity.contentLength,
                publicationId = previewIssueEntity.issue.publication.id
            )
        )
    }

    /**
     * The parameter type is PublicationEntity under its import alias, so this copies id, name,
     * type and properties into a new PublicationEntity; the publication DAO is fetched from
     * catalogDatabase on every call rather than held lazily.
     */
    private fun insertPublication(publicationEntity: Publication) {
        catalogDatabase.publicationDao().upsert(
            PublicationEntity(
                id = publicationEntity.id,
                name = publicationEntity.name,
                type = publicationEntity.type,
                properties = publicationEntity.properties
            )
        )
    }

    /**
     * Writes the publication, then the issue, then reconciles the issue's contents, so rows that
     * the issue refers to by id are written before it.
     */
    private fun saveIssueWithContents(issue: Issue) {
        insertPublication(issue.publication)
        insertIssue(issue)
        // Stored contents whose uri no longer occurs in the issue are deleted
        val storedContents = issueContentDao.findByIssueId(issue.id)
        // Example: stored uris a and b, issue contents b and c: a is deleted, then b and c are
        // upserted. An issue with an empty contents list deletes every content stored for that
        // issue id.
        issueContentDao.delete(storedContents.filter { storedContent ->
            issue.contents.none { it.uri == storedContent.uri }
        })
        // Contents are written only after the deletion, so a content still listed in the issue
        // cannot be removed once it has been written.
        for (content in issue.contents) {
            insertIssueContent(content)
        }
    }

    /**
     * Runs the same steps as saveIssueWithContents for each issue in list order; an empty list
     * writes nothing.
     */
    private fun saveIssuesWithContents(issues: List<Issue>) {
        for (issue in issues) {
            insertPublication(issue.publication)
            insertIssue(issue)
            // Stored contents whose uri no longer occurs in the issue are deleted
            val storedContents = issueContentDao.findByIssueId(issue.id)
            issueContentDao.delete(storedContents.filter { storedContent ->
                issue.contents.none { it.uri == storedContent.uri }
            })
            for (content in issue.contents) {
                insertIssueContent(content)
            }
        }
    }

    /**
     * The parent issue and its publication are written as well, ahead of the preview row that
     * names the issue's id.
     */
    private fun savePreviewIssueWithContents(previewIssue: PreviewIssue) {
        insertPublication(previewIssue.issue.publication)
        insertIssue(previewIssue.issue)
        insertPreviewIssue(previewIssue)
        // Stored contents whose uri no longer occurs in the preview issue are deleted
        val storedContents = issueContentDao.findByPreviewIssueId(previewIssue.id)
        // Stored contents are looked up by preview issue id here, so contents stored under the
        // parent issue's id are left untouched by this pruning.
        issueContentDao.delete(storedContents.filter { storedContent ->
            previewIssue.contents.none { it.uri == storedContent.uri }
        })
        for (content in previewIssue.contents) {
            insertIssueContent(content)
        }
    }

    /**
     * Same steps as savePreviewIssueWithContents, applied to each preview in list order; an empty
     * list writes nothing.
     */
    private fun savePreviewIssuesWithContents(previewIssues: List<PreviewIssue>) {
        for (previewIssue in previewIssues) {
            insertPublication(previewIssue.issue.publication)
            insertIssue(previewIssue.issue)
            insertPreviewIssue(previewIssue)
            // Stored contents whose uri no longer occurs in the preview issue are deleted
            val storedContents = issueContentDao.findByPreviewIssueId(previewIssue.id)
            issueContentDao.delete(storedContents.filter { storedContent ->
                previewIssue.contents.none { it.uri == storedContent.uri }
            })
            for (content in previewIssue.contents) {
                insertIssueContent(content)
            }
        }
    }

    /**
     * Builds a filter that matches by the listed values only; operation and value are left null. An
     * empty list yields a filter with no values.
     */
    private fun List<String>.createFilter(): StringFilter {
        // Example: listOf("a", "b").createFilter() gives StringFilter(operation = null, value =
        // null, values = [a, b]).
        return StringFilter(
            operation = null,
            value = null,
            values = this
        )
    }

    /**
     * Reading issueContentManager.value here creates the manager on the first call. The status is
     * fetched under the key built from the publication and issue ids for the given version, then
     * turned into a CatalogIssueState for issueId.
     */
    internal suspend fun getIssueState(
        publicationId: String,
        issueId: String,
        version: Int
    ): CatalogIssueState {
        val contentStatus = issueContentManager.value.fetchContentStatus(
            IssueKeys.build(publicationId, issueId),
            version
        )
        return contentStatus.toIssueState(issueId)
    }

    /**
     * Runs the query built by [createQuery]. When the response reports an invalid entitlement
     * token, the token is renewed and the query is run once more if the token has changed in the
     * meantime.
     */
    private suspend fun <D : Query.Data> ApolloClient.retryWithEntitlement(
        entitlementManager: EntitlementManager,
        fetchPolicy: FetchPolicy = FetchPolicy.NetworkFirst,
        createQuery: () -> Query<D>
    ): Result<D, Throwable> {
        // The first query object also supplies the name used in every log line of this call,
        // including the lines written around the retry.
        val query = createQuery()
        // A failed execution is returned unchanged with no token handling; only a successful
        // response is inspected for errors.
        return when (val response = executeAwait(query, fetchPolicy)) {
            is Failure -> response
            is Success -> {
                val firstData = response.value
                // Errors with any other code never trigger a retry: the data is returned even when
                // such errors accompany it.
                if (!firstData.errors.any { it.code == "INVALID_ENTITLEMENT_TOKEN" }) {
                    Success(firstData.data)
                } else {
                    // The entitlement token was rejected: refresh it and repeat the query once with the new token.
                    logger.debug { "${query.name()}: entitlement token was rejected" }
                    // The access token is captured before any refresh so it can be compared
                    // afterwards. Example: token A is rejected, the refresh under the lock yields
                    // B, and B differs from A, so the query runs again. If another coroutine had
                    // already swapped A for B while this one waited, the refresh is skipped but
                    // the retry still happens.
                    val token = entitlementManager.getAccessToken()
                    val refreshToken = entitlementManager.getRefreshToken()
                    // Without a refresh token there is no session to renew. The login is
                    // verified again and the data from the rejected response is returned as it
                    // is, without a second request.
                    if (refreshToken.isNullOrBlank()) {
                        // if we have no auth data the user probably was logged out
                        logger.debug { "${query.name()}: no refresh token available" }
                        entitlementManager.verifyLogin()
                        Success(firstData.data)
                    } else {
                        logger.debug { "${query.name()}: refreshing entitlement session" }
                        // Holding the mutex while comparing and refreshing means that of several
                        // coroutines rejected with the same token, only the first to get the lock
                        // calls refreshAccessToken.
                        entitlementMutex.withLock {
                            // Another coroutine may already have refreshed the token while waiting for the lock.
                            if (entitlementManager.getAccessToken() == token) {
                                // A failed session refresh is rethrown here, so the exception
                                // leaves the call and no retry happens.
                                entitlementManager.refreshAccessToken()
                            }
                        }
                        // The comparison uses the token captured before the lock, so a refresh
                        // done by this coroutine or by any other one leads to the retry.
                        if (token != entitlementManager.getAccessToken()) {
                            logger.debug { "${query.name()}: retrying with new entitlement token" }
                            // The retry rebuilds the query from the same arguments and happens at
                            // most once. Its errors are not checked for a rejected token again, so
                            // a second rejection returns that response's data.
                            executeAwait(createQuery(), fetchPolicy).map { it.data }
                        } else {
                            logger.debug { "${query.name()}: entitlement token unchanged, not retrying" }
                            // return partial data from first result
                            Success(firstData.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one CatalogProducts value from three parts of the same response: contents,
     * subscription products and publication products.
     */
    suspend fun getProducts(productId: String, fetchOptions: FetchOptions?): CatalogProducts {
        // The query is built again for the retry after an invalid entitlement token has been refreshed.
        val response = apolloClient.retryWithEntitlement(entitlementManager.value) {
            // Null fetch options leave every include flag and the property filter as null.
            catalogQueries.queryProduct(
                productId,
                fetchOptions?.includeBundledContent,
                fetchOptions?.includeResources,
                fetchOptions?.includeBlocks,
                fetchOptions?.includeHtml,
                fetchOptions?.includeSeoMetadata,
                fetchOptions?.properties?.toCategoryFilter()
            )
        }
        // Both branches are folded into a Result before getOrThrow, so a Failure from either the
        // first or the repeated attempt is thrown.
        return when (response) {
            is Success -> {
                val products = response.value.catalog
                // mapNotNull drops every content whose conversion gives null;
                // ProductsIssueStateFunction is handed this repository.
                val contents = products.contents.contentsConnectionFields.edges.mapNotNull {
                    it.content.productDetailsFields.toCatalogContent(ProductsIssueStateFunction(this))
                }
                // Each subscription product carries the ids of its publications in response order;
                // unlike the other two lists, no entry is dropped here.
                val subscriptionProducts = products.subscriptions.appSubscriptionsConnectionFields.edges.map {
                    it.subscription.appSubscriptionMetadataFields.toCatalogProduct(it.subscription.publications.map { publication -> publication.id })
                }
                // Publication products whose conversion gives null are left out of the result.
                val publicationProducts = products.publicationProducts.publicationProductsConnectionFields.edges.mapNotNull {
                    it.toPublicationProduct()
                }
                Success(CatalogProducts(contents, subscriptionProducts, publicationProducts))
            }

            is Failure -> response
        }.getOrThrow()
    }

    /*
     * Runs the publication products query. When the response reports an invalid
     * entitlement token, the token is renewed and the query is run once more if
     * the token has changed in the meantime.
     */
    suspend fun getPublicationProducts(
        filter: PublicationProductFilter?,
        maxUnlockableContents: Int?,
        unlockableContentsFilter: ContentFilter?,
        first: Int?,
        after: String?
    ): Page<CatalogItemMarker> {
        // Unlike the sibling queries, this one runs on Dispatchers.IO; the mapping below runs
        // after withContext returns, back on the caller's context.
        val response = withContext(Dispatchers.IO) {
            apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
                catalogQueries.queryUnlockableContents(
                    filter?.toFilterTree(),
                    maxUnlockableContents,
                    unlockableContentsFilter?.toNestedFilter(),
                    first,
                    after
                )
            }
        }

        // Only the publication products connection is read from the response and turned into a
        // page of CatalogItemMarker.
        return when (response) {
            is Success -> Success(
                response.value.catalog.publicationProductsConnection.publicationProductsConnectionFields.toPublicationProductsPage()
            )
            is Failure -> response
        }.getOrThrow()
    }

    suspend fun getPublications(
        filter: PublicationFilter?,
        sort: List<PublicationComparator>?,
        first: Int?,
        after: String?,
        includeContents: Boolean?,
        contentFilter: ContentFilter?,
        contentComparators: List<ContentComparator>?,
        contentFirst: Int?,
        contentAfter: String?,
        fetchOptions: FetchOptions?,
    ): Page<CatalogPublication> {
        // The query is built again if the entitlement token had to be refreshed.
        val result = apolloClient.retryWithEntitlement(
            entitlementManager.value,
            FetchPolicy.NetworkFirst
        ) {
            // Each filter, sort list and fetch option is converted only when present; a null
            // argument is passed on as null, and with null fetchOptions every include flag and the
            // property filter are null.
            catalogQueries.queryIssues(
                filter = filter?.toPublicationFilterInput(),
                sort = sort?.map {
                    it.toPublicationSortInput()
                },
                first = first,
                after = after,
                includeContents = includeContents,
                contentFilter = contentFilter?.toNestedFilter(),
                contentSort = contentComparators?.map {
                    it.toContentFilter()
                },
                contentFirst = contentFirst,
                contentAfter = contentAfter,
                includeBundledContent = fetchOptions?.includeBundledContent,
                includeResources = fetchOptions?.includeResources,
                includeBlocks = fetchOptions?.includeBlocks,
                includeHtml = fetchOptions?.includeHtml,
                includeSeoMetadata = fetchOptions?.includeSeoMetadata,
                propertyFilter = fetchOptions?.properties?.toCategoryFilter(),
            )
        }
        /**
         * Both outcomes of the retry are folded into one result before getOrThrow, so a failure
         * is thrown to the caller rather than returned.
         */
        return when (result) {
            is Success -> Success(
                result.value.catalog.publicationsConnection.publicationFields.toPagedPublications(
                    PublicationMapper(this)
                )
            )
            is Failure -> result
        }.getOrThrow()
    }

    /**
     * Redirect pages come from catalogQueries.queryPublications, with the redirect filter
     * converted by toFilterNodeCollection; a null filter sends null.
     */
    suspend fun getRedirects(
        redirectFilter: RedirectFilter?,
        first: Int?,
        after: String?,
    ): Page<CatalogRedirect> {
        val result = apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
            catalogQueries.queryPublications(redirectFilter?.toFilterNodeCollection(), first, after)
        }
        // The page is first built as a Result, so the single getOrThrow below throws for a failure
        // of either attempt.
        val page = when (result) {
            is Success -> Success(result.value.catalog.redirectsConnection.redirectConnectionFields.toPage())
            is Failure -> result
        }
        return page.getOrThrow()
    }

    suspend fun getSubscriptions(
        filter: SubscriptionFilter?,
        sort: List<SubscriptionComparator>?,
        first: Int?,
        after: String?
    ): Page<AppSubscription> {
        // Rebuilds and re-runs the query once the entitlement token has been renewed
        // after an INVALID_ENTITLEMENT_TOKEN error.
        return apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
            // Each sort comparator is converted with toFilterPair. The following map runs only on
            // Success, so a Failure skips the page conversion and is thrown by getOrThrow.
            catalogQueries.queryCollections(
                filter?.toFilterGroupNode(),
                sort?.map { it.toFilterPair() },
                first,
                after
            )
        }.map { it.catalog.subscriptionsConnection.appSubscriptionsConnectionFields.toSubscriptionPage() }.getOrThrow()
    }

    /**
     * Runs the query again with a refreshed entitlement token if the server rejects the current one.
     *
     * @see CatalogService.queryTaxonomyTerms
     */
    suspend fun getTaxonomies(
        filter: TaxonomyFilter? = null,
        sort: List<TaxonomyComparator>? = null,
        first: Int? = null,
        after: String? = null,
        includeSeoMetadata: Boolean? = null,
        includeContents: Boolean? = null,
        contentFilter: ContentFilter? = null,
        contentComparators: List<ContentComparator>? = null,
        contentFirst: Int? = null,
        contentAfter: String? = null,
        fetchOptions: FetchOptions? = null,
    ): Page<CatalogTaxonomy> =
        apolloClient.retryWithEntitlement(entitlementManager.value) {
            // Every parameter defaults to null, so getTaxonomies() with no arguments sends a query
            // whose filters, paging values and include flags are all null. includeSeoMetadata goes
            // to includeTaxonomySeoMetadata, while the fetch option of the same name goes to
            // includeSeoMetadata.
            catalogQueries.queryTaxonomyTerms(
                filter = filter?.toFilterGroup(),
                sort = sort?.map { it.toFilterOperations() },
                first = first,
                after = after,
                includeTaxonomySeoMetadata = includeSeoMetadata,
                includeContents = includeContents,
                contentFilter = contentFilter?.toNestedFilter(),
                contentSort = contentComparators?.map { it.toContentFilter() },
                contentFirst = contentFirst,
                contentAfter = contentAfter,
                includeBundledContent = fetchOptions?.includeBundledContent,
                includeResources = fetchOptions?.includeResources,
                includeBlocks = fetchOptions?.includeBlocks,
                includeHtml = fetchOptions?.includeHtml,
                includeSeoMetadata = fetchOptions?.includeSeoMetadata,
                propertyFilter = fetchOptions?.properties?.toCategoryFilter(),
            )
        }.map { data ->
            data.catalog.taxonomiesConnection.taxonomyFields.toTaxonomyPage(TaxonomyMapper(this)::invoke)
        }.getOrThrow()

    /**
     * Lookups go straight to the DAOs, so these calls skip the entitlement retry that
     * getTaxonomies applies. Each returns null when no issue is stored under the key.
     */
    suspend fun getIssueByAlias(alias: String): Issue? = issueDao.findByAlias(alias)

    /**
     * A plain DAO lookup by external id: no request is sent.
     */
    suspend fun getIssueByExternalId(externalId: String): Issue? =
        issueDao.findByExternalId(externalId)

    /**
     * Issues are found by id, alias or external id.
     */
    suspend fun getIssueById(issueId: String): Issue? = issueDao.findById(issueId)

    /**
     * Not a suspend function, unlike the lookups around it: findCachedById is called directly on
     * the calling thread.
     */
    fun getCachedIssue(issueId: String): Issue? = issueDao.findCachedById(issueId)

    /**
     * Returns every stored issue from the DAO; nothing is fetched from the server.
     */
    suspend fun getIssues(): List<Issue> = issueDao.getAll()

    suspend fun getPreviewIssueById(previewIssueId: String): PreviewIssue? =
        previewIssueDao.findById(previewIssueId)

    /**
     * Not suspending either, so the cached preview lookup runs on the calling thread.
     */
    fun getCachedPreviewIssue(previewIssueId: String): PreviewIssue? =
        previewIssueDao.findCachedById(previewIssueId)

    suspend fun getPreviewIssues(): List<PreviewIssue> = previewIssueDao.getAll()

    /**
     * Sends the login query once with executeAwait's default fetch policy and no entitlement
     * retry; a failed request is thrown by getOrThrow.
     */
    suspend fun login(username: String, password: String): EntitlementResult {
        val query = catalogQueries.login(username, password)
        val response = apolloClient.executeAwait(query)
        return response.map { data ->
            data.login.entitlementFields.toEntitlementOrThrow()
        }.getOrThrow()
    }

    /**
     * Same flow as the password login, but the query comes from exchangeExternalToken and the
     * result is read from loginWithExternalToken.
     */
    suspend fun login(externalToken: String): EntitlementResult {
        val query = catalogQueries.exchangeExternalToken(externalToken)
        val response = apolloClient.executeAwait(query)
        return response.map { data ->
            data.loginWithExternalToken.entitlementFields.toEntitlementOrThrow()
        }.getOrThrow()
    }

    /**
     * The logout request is built by createSession with both tokens, a null refresh token
     * included; the server's logout flag is returned.
     */
    suspend fun logout(accessToken: String, refreshToken: String?): Boolean {
        val query = catalogQueries.createSession(accessToken, refreshToken)
        val response = apolloClient.executeAwait(query)
        return response.map { data ->
            data.logout
        }.getOrThrow()
    }

    /**
     * Each path segment lookup in the response becomes one result, converted by toContentSection,
     * keeping the response order.
     */
    suspend fun lookupPathSegments(pathSegments: List<String>): List<PathSegmentLookupResult> {
        // Refreshes the access token and repeats the query once if the response reports an invalid entitlement token
        val response = apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
            catalogQueries.resolvePath(pathSegments)
        }
        return response.map { data ->
            data.catalog.lookupPathSegments.map { resolvePath ->
                resolvePath.toContentSection()
            }
        }.getOrThrow()
    }

    /**
     * Sent once without the retry wrapper; a failed request is thrown by getOrThrow, and the
     * entitlement is read from refreshAccessToken in the response.
     */
    suspend fun refreshAccessToken(refreshToken: String): EntitlementResult {
        val query = catalogQueries.refreshSession(refreshToken)
        val response = apolloClient.executeAwait(query)
        return response.map { data ->
            data.refreshAccessToken.entitlementFields.toEntitlementOrThrow()
        }.getOrThrow()
    }

    /**
     * The insert runs in a database transaction on the IO dispatcher, and the row is read back
     * afterwards so the caller gets what was stored. The !! throws a NullPointerException if
     * getById finds nothing.
     */
    suspend fun saveIssue(issue: Issue): Issue = withContext(Dispatchers.IO) {
        catalogDatabase.runInTransaction {
            issueDao.insert(issue)
        }
        issueDao.getById(issue.id)!!
    }

    /**
     * The returned list comes from getByIds with the saved ids, read after the transaction; an
     * empty input sends an empty id list.
     */
    suspend fun saveIssues(issues: List<Issue>): List<Issue> = withContext(Dispatchers.IO) {
        catalogDatabase.runInTransaction {
            issueDao.insert(issues)
        }
        issueDao.getByIds(issues.map { it.id })
    }

    /**
     * Same flow as saveIssue for a single preview: insert inside a transaction, then read back by
     * id with !!.
     */
    suspend fun savePreviewIssue(previewIssue: PreviewIssue): PreviewIssue = withContext(Dispatchers.IO) {
        catalogDatabase.runInTransaction {
            previewIssueDao.insert(previewIssue)
        }
        previewIssueDao.getById(previewIssue.id)!!
    }

    /**
     * Inserts all previews in one transaction, then reads them back by their ids.
     */
    suspend fun savePreviewIssues(previewIssues: List<PreviewIssue>): List<PreviewIssue> = withContext(Dispatchers.IO) {
        catalogDatabase.runInTransaction {
            previewIssueDao.insert(previewIssues)
        }
        previewIssueDao.getByIds(previewIssues.map { it.id })
    }

    suspend fun search(
        phrase: String,
        fields: List<SearchField>?,
        findAll: Boolean?,
        fuzzy: Boolean?,
        sortResults: List<ContentSearchResultComparator>?,
        sortPages: List<IssuePageComparator>?,
        contentFilter: ContentFilter?,
        first: Int?,
        after: String?,
        fetchOptions: FetchOptions?,
    ): Page<SearchResult> {
        // Search is sent once with NetworkFirst and no entitlement retry. Result sorters go
        // through toFilterOperation and page sorters through toStateFilter; every absent option
        // stays null.
        val searchQuery = catalogQueries
            .searchContent(
                phrase = phrase,
                fields = fields,
                findAll = findAll,
                fuzzy = fuzzy,
                sortResults = sortResults?.map { it.toFilterOperation() },
                sortPages = sortPages?.map { it.toStateFilter() },
                contentFilter = contentFilter?.toNestedFilter(),
                first = first,
                after = after,
                includeBundledContent = fetchOptions?.includeBundledContent,
                includeResources = fetchOptions?.includeResources,
                includeBlocks = fetchOptions?.includeBlocks,
                includeHtml = fetchOptions?.includeHtml,
                includeSeoMetadata = fetchOptions?.includeSeoMetadata,
                propertyFilter = fetchOptions?.properties?.toCategoryFilter()
            )

        // The first map unwraps the response data and the second builds the search page; both run
        // only on Success, and getOrThrow throws otherwise.
        return apolloClient
            .executeAwait(searchQuery, FetchPolicy.NetworkFirst)
            .map { it.data }
            .map { data ->
                data.catalog.contentSearchConnection.searchResultConnectionFields.toSearchPage(SearchContentMapper(this)::invoke)
            }
            .getOrThrow()
    }

    /**
     * Purchase options are matched to CatalogPurchaseOption by comparing each constant's name with
     * the option's raw value exactly, case included.
     */
    suspend fun appCatalogMetadata(): AppCatalogMetadata =
        apolloClient.retryWithEntitlement(entitlementManager.value) {
            catalogQueries.getAppSettings()
        }.map { data ->
            // Purchase options without a matching catalog option are skipped
            val metaTypes = data.catalog.activePurchases.mapNotNull { option ->
                CatalogPurchaseOption.values().firstOrNull { it.name == option.rawValue }
            }
            // toSet removes repeated options, so the metadata holds each matched option once.
            AppCatalogMetadata(metaTypes.toSet())
        }.getOrThrow()

    /**
     * Runs in the repository scope, so the sync continues after the caller stops awaiting; errors
     * from getLocalIssueDetails surface when the Deferred is awaited.
     */
    suspend fun syncIssues(publicationIds: List<String>): Deferred<Unit> = scope.async {
        // useVariantIds = false makes sync read fresh issue data rather than cached results.
        getLocalIssueDetails(publicationIds, emptyList(), emptyList(), useVariantIds = false).forEach { fullIssue ->
            val preview = fullIssue.preview

            // A requested preview with contents is synced instead of its issue
            if (preview != null && publicationIds.contains(preview.id) &&
                preview.contents.isNotEmpty()
            ) {
                // A preview is synced only when its own id was requested and it has contents;
                // otherwise the issue falls through to the published check.
                savePreviewIssueWithContents(preview)
            } else if (fullIssue.isPublished && fullIssue.contents.isNotEmpty()) {
                // Unpublished issues and issues without contents are never synced.
                saveIssueWithContents(fullIssue)
            }
        }
    }

    suspend fun appStatus(): AppAccessState {
        val appStatusQuery = catalogQueries.getConfiguration()
        // Uses apolloCacheClient rather than apolloClient, network-first and without the
        // entitlement retry; the status is converted with toAppStatus.
        return apolloCacheClient.executeAwait(appStatusQuery, FetchPolicy.NetworkFirst)
            .map { it.data.appStatus.toAppStatus() }
            .getOrThrow()
    }

    /**
     * The mutations from here on are built by catalogQueries, run once on apolloClient with the
     * default policy, and return the raw mutation field rather than a model type.
     */
    suspend fun assignLocalPurchases(assignmentMode: AssignmentMode): AssignLocalPurchasesMutation.AssignLocalPurchases {
        val assignLocalPurchaseMutation = catalogQueries.queryAssignments(assignmentMode)
        return apolloClient.executeAwait(assignLocalPurchaseMutation)
            .map { it.assignLocalPurchases }
            .getOrThrow()
    }

    /**
     * Receipts and consume options go unchanged into consumeReceipts; the googlePlayReceipts field
     * of the response is returned.
     */
    suspend fun uploadGooglePlayReceipts(
        receipts: List<GooglePlayReceipt>,
        consumeOptions: ConsumeOptions
    ): GooglePlayReceiptMutation.GooglePlayReceipts {
        val mutation = catalogQueries.consumeReceipts(receipts, consumeOptions)
        return apolloClient.executeAwait(mutation)
            .map { response -> response.googlePlayReceipts }
            .getOrThrow()
    }

    /**
     * The set is turned into a list before the mutation is built, so each code is sent once, in
     * the set's iteration order.
     */
    suspend fun checkSubscriptionCodes(subscriptionCodes: Set<String>): CheckSubscriptionCodesMutation.SubscriptionCodes {
        val mutation = catalogQueries.getSubscriptionsByCodes(subscriptionCodes.toList())
        return apolloClient.executeAwait(mutation)
            .map { response -> response.subscriptionCodes }
            .getOrThrow()
    }

    suspend fun verifyToken(accessToken: String): EntitlementResult {
        val query = catalogQueries.getCurrentUser(accessToken)
        // NetworkOnly makes Apollo skip any cached result, so the given token is always checked by
        // the server.
        return apolloClient.executeAwait(query, FetchPolicy.NetworkOnly)
            .map { response -> response.data.verifyToken.entitlementFields.toEntitlementOrThrow() }
            .getOrThrow()
    }

    /**
     * Only the toc settings table is cleared here; issue, preview and content rows and the Apollo
     * clients are not touched.
     */
    fun clearCache() {
        catalogDatabase.tocSettingsDao().clear()
    }

    /**
     * Removes the stored issue with the given id through issueDao.delete.
     */
    suspend fun deleteIssueContent(issueId: String) {
        issueDao.delete(issueId)
    }

    /**
     * Calls previewIssueDao.delete with the given id.
     */
    suspend fun deleteIssueMetadata(issueId: String) {
        previewIssueDao.delete(issueId)
    }

    // Repeats the query once with a refreshed entitlement token if the server reports the current one as invalid.
    suspend fun getAppSettings(
        appSettingFilter: AppSettingFilter? = null,
        first: Int? = null,
        after: String? = null
    ): Page<CatalogAppSetting> {
        return apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
            // The settings filter is converted inside the builder, so a retry converts it again
            // from the same captured filter; a null filter gives null.
            val settings = appSettingFilter?.toAppSettingsFilterInput()
            catalogQueries.queryBundles(settings, first, after)
        }
            .map { response -> response.catalog.appSettingsConnection.appSettingsFields.toAppSettingsPage() }
            .getOrThrow()
    }

    suspend fun getCollections(
        filter: CollectionFilter?,
        sort: List<CollectionComparator>?,
        first: Int?,
        after: String?,
        includeElements: Boolean?,
        elementsFirst: Int?,
        elementsAfter: String?,
        fetchOptions: FetchOptions?
    ): Page<CatalogCollection> =
        // Runs the query; if the entitlement token is rejected, the token is refreshed and the
        // query is built and run once more.
        apolloClient.retryWithEntitlement(entitlementManager.value) {
            // Collection sorters go through toIssueSummary, converted only when the list is
            // present. The arguments are positional, so their order must match the parameters of
            // queryProducts.
            catalogQueries.queryProducts(
                filter?.toFilterNode(),
                sort?.map { it.toIssueSummary() },
                first,
                after,
                includeElements,
                elementsFirst,
                elementsAfter,
                fetchOptions?.includeBundledContent,
                fetchOptions?.includeResources,
                fetchOptions?.includeBlocks,
                fetchOptions?.includeHtml,
                fetchOptions?.includeSeoMetadata,
                fetchOptions?.properties?.toCategoryFilter()
            )
        }.map { data ->
            data.catalog.collectionsConnection.collectionsConnectionFields
                .toCollectionPage(CollectionMapper(this))
        }.getOrThrow()

    suspend fun getContents(
        filter: ContentFilter?,
        sort: List<ContentComparator>?,
        first: Int?,
        after: String?,
        fetchOptions: FetchOptions?
    ): Page<Content> {
        // the query is built again for the retry after a new token was obtained
        val dataResult = apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
            // Arguments are positional here too and must stay in the parameter order of
            // queryContents; null fetchOptions leaves every include flag and the property filter
            // null.
            catalogQueries.queryContents(
                filter?.toNestedFilter(),
                sort?.map { it.toContentFilter() },
                first,
                after,
                fetchOptions?.includeBundledContent,
                fetchOptions?.includeResources,
                fetchOptions?.includeBlocks,
                fetchOptions?.includeHtml,
                fetchOptions?.includeSeoMetadata,
                fetchOptions?.properties?.toCategoryFilter()
            )
        }

        // getIssueState is looked up per issue while the page is being mapped.
        return dataResult.map { data ->
            data.catalog.contentsConnection.contentsConnectionFields.toContentsPage(ContentMapper(this))
        }.getOrThrow()
    }

    suspend fun getIssueSyncDetails(contentIds: Set<String>?, after: String?): IssueSyncQuery.ContentsConnection {
        // A null set behaves like an empty one: orEmpty gives no ids and createFilter yields a
        // filter with no values. Each id passes through stripPreviewPrefix first.
        val stringFilter = contentIds.orEmpty().map { it.stripPreviewPrefix() }.createFilter()
        val contentFilter = ContentFilter(
            id = stringFilter
        )

        // The id filter is wrapped as the only branch of an or filter before conversion to the
        // nested form.
        val orFilters = ContentFilter(
            or = listOf(
                contentFilter
            )
        )

        // Only one page is fetched per call; the caller continues by passing the cursor of the
        // previous page as after.
        val query = catalogQueries.queryPurchases(orFilters.toNestedFilter(), after)

        // apolloCacheClient with NetworkOnly sends the request to the server on every call; the
        // contents connection is returned unmapped for the caller to read.
        return apolloCacheClient.executeAwait(query, FetchPolicy.NetworkOnly)
            .map { it.data }
            .map { it.catalog.contentsConnection }
            .getOrThrow()
    }

    suspend fun getLocalIssueDetails(
        issueIds: List<String>,
        aliases: List<String>,
        externalIds: List<String>,
        useVariantIds: Boolean
    ): List<Issue> {
        // Paging runs on the IO dispatcher and collects the nodes of every page into one list.
        return withContext(Dispatchers.IO) {
            val issues = ArrayList<Issue>()
            var cursor: String? = null
            // The do-while always asks for at least one page: the first request has a null cursor,
            // and later ones pass the previous page's cursor. Example: with three pages it sends
            // null, c1 and c2, then stops when the third page reports hasNextPage false.
            // useVariantIds is passed on as useCache.
            do {
                val page = getLocalIssueDetailsPage(
                    issueIds = issueIds,
                    aliases = aliases,
                    externalIssueIds = externalIds,
                    after = cursor,
                    useCache = useVariantIds
                )
                issues.addAll(page.nodes)
                cursor = page.cursor
            } while (page.hasNextPage)
            issues
        }
    }

    suspend fun getLocalIssueDetailsPage(
        issueIds: List<String>? = null,
        aliases: List<String>? = null,
        externalIssueIds: List<String>? = null,
        after: String? = null,
        useCache: Boolean = true
    ): Page<Issue> {
        // Each id list becomes its own filter only when it is not null. A null list adds no
        // branch, while an empty list still adds a filter with no values. Example: issueIds [x]
        // with the others null gives and(contentType ISSUE, or(id [x])).
        val issueIdFilter = issueIds?.map { it.stripPreviewPrefix() }
            ?.createFilter()
            ?.let { ContentFilter(id = it) }
        val aliasFilter = aliases
            ?.createFilter()
            ?.let { ContentFilter(alias = it) }
        val externalIdFilter = externalIssueIds
            ?.createFilter()
            ?.let { ContentFilter(externalId = it) }
        // Issue content matching any of the given id, alias or external id filters
        val queryFilter = ContentFilter(
            and = listOf(
                ContentFilter(contentType = ContentTypeFilter(value = ContentType.ISSUE)),
                ContentFilter(or = listOfNotNull(issueIdFilter, aliasFilter, externalIdFilter))
            )
        )
        // useCache picks both client and policy: true uses apolloClient with NetworkFirst, and
        // false uses apolloCacheClient with NetworkOnly.
        val apolloClient = if (useCache) this.apolloClient else apolloCacheClient
        val fetchPolicy = if (useCache) FetchPolicy.NetworkFirst else FetchPolicy.NetworkOnly
        // No entitlement retry is applied to this query; a failed request is thrown by getOrThrow.
        return apolloClient.executeAwait(
            catalogQueries.queryUnlockables(
                filter = queryFilter.toNestedFilter(),
                after = after
            ),
            fetchPolicy
        )
            .map { it.data }
            .map { data ->
                val connection = data.catalog.contentsConnection.localIssueDetailsConnectionFields
                // Each node is converted by the mapper, and the page keeps the connection's
                // totalCount together with its paging info.
                connection.pageInfo.pageInfoFields.toPage(connection.totalCount, LocalIssueDetailsMapper(connection))
            }
            .getOrThrow()
    }

    // Runs the menus query network-first; an INVALID_ENTITLEMENT_TOKEN error makes it renew
    // the entitlement and run the query again.
    suspend fun getMenus(
        menuFilter: MenuFilter?,
        first: Int?,
        after: String?,
        includeItems: Boolean?
    ): Page<CatalogMenu> = apolloClient.retryWithEntitlement(entitlementManager.value, FetchPolicy.NetworkFirst) {
        // The menu filter is converted with toSearchOperations only when present, and includeItems
        // is passed through unchanged.
        catalogQueries.queryItemList(menuFilter?.toSearchOperations(), first, after, includeItems)
    }.map { data ->
        data.catalog.menusConnection.menuFields.toMenusPage()
    }.getOrThrow()
}
