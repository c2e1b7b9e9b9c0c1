/*
 * Connects a WebView's JavaScript to the catalog. Each @JavascriptInterface method takes a
 * callback id and JSON arguments, parses them with parseAs and checks them with the require
 * helpers. It then runs the work in scope.runCallback or scope.runCallbackCatching under that
 * callback id, and reports failures as JavascriptApiException codes such as NOT_FOUND, NETWORK or
 * PAYMENT_REQUIRED. Issue lookups go through GraphQLCatalogRepository, trying full issues before
 * preview issues, while download state and control go through IssueContentManager. Long-lived
 * listeners live in listenerJobs() under string keys, and each remove method must build the same
 * key as its add method to cancel the job.
 */
package com.raltalor.purple.android.ui.web.catalog

import account.AccountService
import android.system.ErrnoException
import android.system.OsConstants
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.catalog.params.DeleteIssueResult
import app.catalog.params.DeleteIssuesParams
import app.catalog.params.DeleteIssuesResult
import app.catalog.params.DownloadControlParams
import app.catalog.params.GetIssueStatesParams
import app.catalog.params.GetProductsParams
import app.catalog.params.IssueStateListenerParams
import app.catalog.params.LookupPathSegmentsParams
import app.catalog.params.PauseDownloadsParams
import app.catalog.params.SearchParams
import app.catalog.params.StartDownloadResult
import app.catalog.params.StartDownloadsParams
import app.catalog.params.StartDownloadsResult
import app.catalog.params.SyncLocalIssuesParams
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import app.catalog.model.CatalogIssueState
import com.raltalor.purple.android.catalog.graphql.CatalogIssueInstallState
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalog.graphql.toIssueState
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.ktx.debounce
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.manager.unwrapCause
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskStore
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.parseAs
import app.issue.ContentIssue
import app.issue.ContentKey
import app.issue.ContentIssue as DownloadableIssue
import app.issue.toIssueId
import dispatchers.DefaultDispatcherProvider
import dispatchers.DispatcherProvider
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.withContext
import mu.KLogging
import catalogutil.IssueKeys

/**
 * JavaScript interface which provides catalog related methods.
 */
class CatalogJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val catalogRepository: GraphQLCatalogRepository,
    internal val kioskManager: KioskStore,
    internal val issueContentManager: IssueContentManager,
    private val kioskPurchasesManager: KioskPurchasesManager,
    private val subscriptionCodesManager: SubscriptionCodesManager,
    private val entitlementManager: EntitlementManager,
    private val issueCleanupManager: IssueCleanupManager,
    private val connectivityService: ConnectivityService,
    private val accountService: AccountService
) : BaseJavaScriptInterface(
    webView, dispatcherProvider
) {

    /**
     * Exposes the private repository to internal code, such as the helpers that receive this
     * instance as an argument.
     */
    internal val repository: GraphQLCatalogRepository get() = catalogRepository

    /**
     * Builds the content key from the issue's publication id and its own id, reads the stored
     * status for the issue's version and converts it into the state reported to JavaScript.
     */
    internal suspend fun Issue.getIssueState(): CatalogIssueState = issueContentManager.fetchContentStatus(
        IssueKeys.build(publication.id, id), version
    ).toIssueState(id)

    /**
     * Works like the Issue variant, except that the publication id comes from the preview's parent
     * issue, while the key and the resulting state use the preview's own id.
     */
    internal suspend fun PreviewIssue.getIssueState(): CatalogIssueState =
        issueContentManager.fetchContentStatus(
            IssueKeys.build(issue.publication.id, id), version
        ).toIssueState(id)

    /**
     * Merges four sources into one invalidation job: login state transitions, purchases,
     * subscription code changes and account state. Purchases and subscription code elements become
     * Unit, so only the fact of a change is passed on.
     */
    @JavascriptInterface
    fun addInvalidationListener() {
        // scan starts from the pair LOGGED_OUT to LOGGED_OUT and moves the last current state into
        // the previous slot, so the filter drops the seed and any repeated state. For example, an
        // initial LOGGED_OUT emits nothing, while a first state other than LOGGED_OUT emits the
        // pair from LOGGED_OUT to that state.
        val entitlementChanges = entitlementManager.loginStateFlowPublic
            // pairs the previous and the current login state
            .scan(
                LoginState.LOGGED_OUT to LoginState.LOGGED_OUT
            ) { (_, previous), current ->
                previous to current
            }.filter { (previous, current) ->
                previous != current
            }.let(::LoginStateFilterFlow).onEach {
                EntitlementChangesInvalidation()(it)
            }.let(::LoginStateSignalFlow)
        // Each purchases element is only logged and then reduced to Unit.
        val purchases = kioskPurchasesManager.purchases
            .onEach {
                logger.debug(PurchasesChangedMessage)
            }.map {
                Unit
            }
        val subscriptionCodeChanges = subscriptionCodesManager.observeSubscriptionCodes()
            .onEach {
                logger.debug(SubscriptionCodesChangedMessage)
            }.map {
                Unit
            }
        // Account states are passed through AccountChangesInvalidation before being wrapped as a
        // signal flow.
        val accountChanges = accountService.accountState
            .onEach {
                AccountChangesInvalidation()(it)
            }.let(::AccountEventSignalFlow)
        // Stored under the fixed key "invalidation", which removeInvalidationListener uses to
        // cancel it. merge fails as a whole when any source throws, and once catch has handled the
        // error the flow completes. No further invalidations are delivered until the listener is
        // added again.
        listenerJobs()["invalidation"] = merge(entitlementChanges, purchases, subscriptionCodeChanges, accountChanges)
            .catch { e ->
                with(InvalidationErrorHandler()) { handle(e) }
            }.collectFlowAsJob(
                tag = "catalog.invalidation"
            )
    }

    /**
     * Observes one issue's content status and keeps the collecting job until
     * removeIssueStateListener cancels it. If the params fail to parse, the call ends silently.
     */
    @JavascriptInterface
    fun addIssueStateListener(params: String) {
        val issueStateListenerParams = params.parseAs<IssueStateListenerParams>() ?: return
        val sessionId = issueStateListenerParams.sessionId
        val issueId = issueStateListenerParams.issueId
        val version = issueStateListenerParams.version
        // The key holds the issue id and version but not the session id. A second listener for the
        // same pair therefore throws IllegalStateException from check, even when its session
        // differs.
        val listenerId = "issueState_${issueId}_$version"
        check(!listenerJobs().containsKey(listenerId)) {
            "Cannot add listener for same issueId and version"
        }
        // drop(1) skips the first emitted status, so only later changes reach JavaScript. Those
        // changes pass through debounce(1000L) and the FirstIssueFlow and IssueStateFlow wrappers,
        // and the upstream work runs on the default dispatcher.
        listenerJobs()[listenerId] = issueContentManager.observeContentStatus(ContentKey(sessionId, issueId), version)
            .drop(1)
            .debounce(1000L)
            .let(::FirstIssueFlow).let { IssueStateFlow(it, issueId) }.flowOn(dispatcherProvider.default).collectFlowAsJob(
                tag = listenerId
            )
    }

    /**
     * Deletes one issue or preview issue by id. An id matching neither fails with
     * JavascriptApiException code NOT_FOUND.
     */
    @JavascriptInterface
    fun deleteIssue(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            val deleteIssueParams = arguments.parseAs<DownloadControlParams>().requireParams()
            val issueId = requireNotBlank(deleteIssueParams.issueId, NoIssueIdMessage)

            // Full issues are tried first, so an id found both as an issue and as a preview is
            // treated as the issue.
            val issue: ContentIssue = catalogRepository.getIssueById(issueId)
                ?: catalogRepository.getPreviewIssueById(issueId)
                ?: throw JavascriptApiException("NOT_FOUND")
            deleteIssueDeletedResult(IssueLookupResult.Found(issueId = issueId, issue = issue), issueId)
        }
    }

    /**
     * Looks up every id in turn, then deletes the found ones concurrently. Unknown ids get their
     * own error entry instead of failing the whole call.
     */
    @JavascriptInterface
    fun deleteIssues(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            val deleteIssuesParams = arguments?.parseAs<DeleteIssuesParams>().requireParams()
            // A missing or empty id list is rejected before any repository lookup.
            val issueIds = requireNonEmpty(deleteIssuesParams.issueIds, DeleteIssuesNoIdsMessage)

            // Uses the same lookup order as deleteIssue: the issue first, then the preview issue,
            // otherwise NotFound.
            val fetchResults = issueIds.map { issueId ->
                val issue = catalogRepository.getIssueById(issueId)
                if (issue != null) {
                    IssueLookupResult.Found(issueId = issueId, issue = issue)
                } else {
                    val previewIssue = catalogRepository.getPreviewIssueById(issueId)
                    if (previewIssue != null) {
                        IssueLookupResult.Found(issueId = issueId, issue = previewIssue)
                    } else {
                        IssueLookupResult.NotFound(issueId = issueId)
                    }
                }
            }
            // Each lookup gets its own async child of the callback scope, so deletions run in
            // parallel. awaitAll waits for all of them and rethrows if any one fails.
            val deleteResults = fetchResults.map { issueLookupResult ->
                val issueId = issueLookupResult.issueId
                when (issueLookupResult) {
                    is IssueLookupResult.Found -> async { deleteIssueDeletedResult(issueLookupResult, issueId) }

                    is IssueLookupResult.NotFound -> async { deleteIssueErrorResult(issueId) }
                }
            }.awaitAll()

            // Null outcomes are dropped, so an id whose delete helper returned null is missing
            // from the map. associateBy keeps the last entry for a repeated key, so a duplicated
            // id yields a single entry.
            DeleteIssuesResult(
                deleteResults.filterNotNull().associateBy({ it.issueId }) { deleteResult ->
                    when (deleteResult) {
                        is DeleteResult.Deleted -> DeleteIssueResult(true)
                        is DeleteResult.Error -> DeleteIssueResult(false, deleteResult.errorCode)
                    }
                }
            )
        }
    }

    /**
     * getAppSettings, getCollections, getContents and getMenus hand their arguments to shared
     * request helpers without a withContext switch, unlike getLocalIssues or getMetadata.
     */
    @JavascriptInterface
    fun getAppSettings(
        callbackId: String, arguments: String?
    ) {
        scope.runCallback(callbackId) {
            getAppSettingsRequest(arguments)
        }
    }

    @JavascriptInterface
    fun getCollections(
        callbackId: String, arguments: String?
    ) {
        scope.runCallback(callbackId) {
            getCollectionsRequest(arguments)
        }
    }

    @JavascriptInterface
    fun getContents(
        callbackId: String, arguments: String?
    ) {
        scope.runCallback(callbackId) {
            // Passes this instance so the helper can use the internal members above.
            loadContents(arguments, this@CatalogJavaScriptInterface)
        }
    }

    /**
     * Reports a state for every requested issue version, whether or not the issue has local
     * content.
     */
    @JavascriptInterface
    fun getIssueStates(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            val getIssueStatesParams = arguments.parseAs<GetIssueStatesParams>().requireParams()

            val issueVersions = requireArgument(getIssueStatesParams.issueVersions, IssueVersionsLambda)

            // Indexes each local content id by the issue id derived from it. If two content ids
            // map to the same issue id, associateBy keeps the last one.
            val contentIdByIssueId = issueContentManager.getLocalContentIds().associateBy { contentId ->
                contentId.toIssueId()
            }

            issueVersions.associateBy({ it.issueId }) { issueVersion ->
                val contentId = contentIdByIssueId[issueVersion.issueId]
                // Only issues with local content are queried. The rest get a fixed NOT_INSTALLED
                // state with no update, no download, progress 0 and no error. For example, a
                // request for a v1 and b v2, with local content only for a, gives a real status
                // for a and the default for b.
                if (contentId != null) {
                    issueContentManager.fetchContentStatus(
                        contentId, issueVersion.version
                    ).toIssueState(issueVersion.issueId)
                } else {
                    CatalogIssueState(
                        issueId = issueVersion.issueId,
                        installState = CatalogIssueInstallState.NOT_INSTALLED,
                        updateAvailable = false,
                        downloading = false,
                        progress = 0,
                        error = null
                    )
                }
            }
        }
    }

    @JavascriptInterface
    fun getLocalIssues(callbackId: String) {
        scope.runCallback(callbackId) {
            // Local issues are loaded on the IO dispatcher.
            withContext(dispatcherProvider.io) {
                loadLocalIssues(this@CatalogJavaScriptInterface)
            }
        }
    }

    @JavascriptInterface
    fun getMenus(
        callbackId: String, arguments: String?
    ) {
        scope.runCallback(callbackId) {
            loadMenus(arguments, this@CatalogJavaScriptInterface)
        }
    }

    @JavascriptInterface
    fun getMetadata(callbackId: String) {
        scope.runCallback(callbackId) {
            // Metadata is also loaded on the IO dispatcher.
            withContext(dispatcherProvider.io) {
                loadMetadata(this@CatalogJavaScriptInterface)
            }
        }
    }

    @JavascriptInterface
    fun getProducts(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            val getProductsParams = arguments.parseAs<GetProductsParams>().requireParams()

            // productId must not be blank, yet the whole parsed params are still passed on to
            // fetchProducts on IO.
            val productId = requireNotBlank(getProductsParams.productId, InvalidProductIdMessage)

            withContext(dispatcherProvider.io) {
                fetchProducts(productId, getProductsParams)
            }
        }
    }

    @JavascriptInterface
    fun getPublicationProducts(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            parseAndFetchPublicationProducts(arguments)
        }
    }

    @JavascriptInterface
    fun getPublications(
        callbackId: String, arguments: String?
    ) {
        // Logs the callback id and raw arguments before the request is scheduled.
        logger.debug(GetPublicationsMessage(callbackId, arguments))
        scope.runCallback(callbackId) {
            parseAndFetchPublications(arguments)
        }
    }

    @JavascriptInterface
    fun getRedirects(
        callbackId: String, arguments: String?
    ) {
        scope.runCallback(callbackId) {
            parseAndFetchRedirects(arguments)
        }
    }

    @JavascriptInterface
    fun getSubscriptions(
        callbackId: String, arguments: String?
    ) {
        scope.runCallback(callbackId) {
            // Calls the one-argument getSubscriptions overload, not this two-argument method, so
            // there is no recursion.
            getSubscriptions(arguments)
        }
    }

    @JavascriptInterface
    fun getTaxonomies(
        callbackId: String, arguments: String?
    ) {
        scope.runCallback(callbackId) {
            // Likewise resolves to the one-argument getTaxonomies overload.
            getTaxonomies(arguments)
        }
    }

    @JavascriptInterface
    fun lookupPathSegments(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            val lookupPathSegmentsParams = arguments.parseAs<LookupPathSegmentsParams>().requireParams()

            withContext(dispatcherProvider.io) {
                // Resolves to the one-argument lookupPathSegments overload and runs on IO.
                lookupPathSegments(lookupPathSegmentsParams)
            }
        }
    }

    /**
     * Pauses a single download. Unlike deleteIssue, an id that matches neither an issue nor a
     * preview completes without error.
     */
    @JavascriptInterface
    fun pauseDownload(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            val pauseIssueParams = arguments.parseAs<DownloadControlParams>().requireParams()
            val issueId = requireNotBlank(pauseIssueParams.issueId, noIssueIdMessage)

            val contentIssue: DownloadableIssue? =
                catalogRepository.getIssueById(issueId) ?: catalogRepository.getPreviewIssueById(issueId)

            if (contentIssue == null) {
                return@runCallbackCatching
            }
            // The package must exist even though its value is not used. Without one, the call
            // fails with NOT_FOUND before pauseDownload is reached.
            issueContentManager.getPackageForIssue(issueId) ?: run {
                throw JavascriptApiException("NOT_FOUND", "No package found")
            }
            issueContentManager.pauseDownload(contentIssue)
        }
    }

    @JavascriptInterface
    fun pauseDownloads(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            val pauseDownloadsParams = arguments.parseAs<PauseDownloadsParams>().requireParams()

            // An empty issue id list is rejected before any IO work starts.
            val issueIds = requireNonEmpty(pauseDownloadsParams.issueIds, PauseDownloadsIssueIdsLambda)

            withContext(dispatcherProvider.io) {
                pauseDownloadsCoroutine(this@CatalogJavaScriptInterface, issueIds)
            }
        }
    }

    @JavascriptInterface
    fun removeInvalidationListener() {
        // Cancels and forgets the job stored by addInvalidationListener. When no listener exists,
        // nothing happens.
        listenerJobs().remove("invalidation")?.cancel()
    }

    @JavascriptInterface
    fun removeIssueStateListener(params: String) {
        val issueStateListenerParams = params.parseAs<IssueStateListenerParams>() ?: return
        // Must match the key format used in addIssueStateListener. The session id is not needed
        // for removal.
        val listenerId = "issueState_${issueStateListenerParams.issueId}_${issueStateListenerParams.version}"
        listenerJobs().remove(listenerId)?.cancel()
    }

    @JavascriptInterface
    fun search(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            // Only the search phrase is required. Options may be absent and are passed on together
            // with the full params.
            val searchParams = arguments?.parseAs<SearchParams>().requireParams()

            val phrase = requireArgument(searchParams.searchPhrase, SearchPhraseLambda)
            val options = searchParams.options

            withContext(dispatcherProvider.io) {
                searchCoroutine(this@CatalogJavaScriptInterface, phrase, searchParams, options)
            }
        }
    }

    /**
     * Starts one download. It checks connectivity, resolves the id to an issue or preview,
     * validates it and saves it before downloading.
     */
    @JavascriptInterface
    fun startDownload(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            val startDownloadParams = arguments.parseAs<DownloadControlParams>().requireParams()

            val issueId = requireNotBlank(startDownloadParams.issueId, StartDownloadIssueIdLambda)

            // Connectivity is checked before any lookup, so an offline call fails with NETWORK
            // even for an unknown id.
            if (!connectivityService.isConnected()) {
                throw JavascriptApiException("NETWORK", "No internet connection available")
            }

            val result = catalogRepository.getLocalIssueDetails(
                listOf(issueId), emptyList(), emptyList(), useVariantIds = false
            )

            // An empty result fails with NOT_FOUND. For example, requesting p1 when the returned
            // issue i1 has preview p1 downloads the preview; any other preview id leaves i1 as the
            // target.
            val anyContentIssue = result.firstOrNull() ?: throw JavascriptApiException(
                "NOT_FOUND", "Issue not found"
            )
            // the requested id may belong to the preview of the found issue
            val contentIssue: DownloadableIssue = anyContentIssue.preview?.takeIf {
                it.id == issueId
            } ?: anyContentIssue

            // The checks run in this order, so an Issue with no contents is reported as UNKNOWN
            // even when it is also unpurchased. Purchase is checked only for full issues, not for
            // previews.
            if (contentIssue is Issue && contentIssue.contents.isEmpty()) {
                throw JavascriptApiException("UNKNOWN", "Issue has not content")
            } else if (contentIssue is Issue && !contentIssue.isPurchased) {
                throw JavascriptApiException("PAYMENT_REQUIRED", "Issue is not purchased")
            } else if (contentIssue is PreviewIssue && contentIssue.contents.isEmpty()) {
                throw JavascriptApiException("UNKNOWN", "PreviewIssue has not content")
            }

            // The copy returned by the save call, not the looked-up one, is what gets prepared and
            // downloaded.
            val issueToDownload: DownloadableIssue = when (contentIssue) {
                is PreviewIssue -> catalogRepository.savePreviewIssue(contentIssue)
                is Issue -> catalogRepository.saveIssue(contentIssue)
                else -> throw JavascriptApiException("NOT_FOUND", "Issue not found")
            }

            // prepareDownload runs before startDownload. Any exception from either is translated
            // into a JavascriptApiException below, except one whose cause already is one, which is
            // rethrown unchanged.
            try {
                issueContentManager.prepareDownload(issueToDownload)
                issueContentManager.startDownload(issueToDownload)
            } catch (e: Exception) {
                // maps the underlying cause to an error code for the JavaScript side
                throw when (val cause = e.unwrapCause()) {
                    is JavascriptApiException -> e

                    is OfflineException, is UnknownHostException, is SocketTimeoutException, is ConnectException -> {
                        // Offline errors and common socket failures map to NETWORK, keeping the
                        // caught exception as the cause.
                        JavascriptApiException("NETWORK", cause.message, e)
                    }

                    is ErrnoException -> {
                        // An errno of ENETUNREACH also counts as NETWORK; any other errno is
                        // UNKNOWN.
                        if (cause.errno == OsConstants.ENETUNREACH) {
                            JavascriptApiException("NETWORK", cause.message, e)
                        } else {
                            JavascriptApiException("UNKNOWN", cause.message, e)
                        }
                    }

                    is NotEnoughFreeSpaceException -> {
                        // A lack of free storage is reported as INSUFFICIENT_SPACE.
                        JavascriptApiException("INSUFFICIENT_SPACE", cause.message, e)
                    }

                    else -> {
                        JavascriptApiException("UNKNOWN", cause.message, e)
                    }
                }
            }
        }
    }

    /**
     * Batch version of startDownload. It makes one connectivity check and one lookup for all ids,
     * then sorts each id into an outcome instead of failing the whole call.
     */
    @JavascriptInterface
    fun startDownloads(callbackId: String, arguments: String?) {
        logger.debug(StartDownloadsLambda(callbackId, arguments))
        scope.runCallback(callbackId) {
            val startDownloadsParams = arguments.parseAs<StartDownloadsParams>().requireParams()

            val issueIds = requireNonEmpty(startDownloadsParams.issueIds, StartDownloadsIssueIdsLambda)

            if (!connectivityService.isConnected()) {
                throw JavascriptApiException("NETWORK", "No internet connection available")
            }

            // One repository call covers all ids. Matches are indexed by issue id and by the ids
            // of their previews, and an id is taken as a full issue before a preview.
            val issues = catalogRepository.getLocalIssueDetails(issueIds, emptyList(), emptyList(), useVariantIds = false)
            val issuesById = issues.associateBy { it.id }
            val previewIssuesById = issues.mapNotNull { it.preview }.associateBy { it.id }

            val lookupResults = issueIds.map { issueId ->
                val issue: DownloadableIssue? = issuesById[issueId] ?: previewIssuesById[issueId]
                if (issue != null) {
                    IssueLookupResult.Found(issueId = issueId, issue = issue)
                } else {
                    IssueLookupResult.NotFound(issueId = issueId)
                }
            }

            // Three error lists, a started list and two lists of issues and previews still to be
            // saved. Only the saved ones are downloaded.
            val notFound = mutableListOf<StartDownloadCheck.NotFound>()
            val paymentRequired = mutableListOf<StartDownloadCheck.PaymentRequired>()
            val unknownErrors = mutableListOf<StartDownloadCheck.UnknownError>()
            val started = mutableListOf<StartDownloadCheck.Success>()
            val issuesToResolve = mutableListOf<Issue>()
            val previewIssuesToResolve = mutableListOf<PreviewIssue>()
            lookupResults.forEach { lookupResult ->
                val issueId = lookupResult.issueId
                when (lookupResult) {
                    is IssueLookupResult.Found -> {
                        val issue = lookupResult.issue
                        // Uses the same check order as startDownload: empty contents give UNKNOWN
                        // before the purchase check, and previews need no purchase.
                        when {
                            issue is Issue && issue.contents.isEmpty() ->
                                unknownErrors.add(StartDownloadCheck.UnknownError(issueId))

                            issue is Issue && !issue.isPurchased ->
                                paymentRequired.add(StartDownloadCheck.PaymentRequired(issueId))

                            issue is PreviewIssue && issue.contents.isEmpty() ->
                                unknownErrors.add(StartDownloadCheck.UnknownError(issueId))

                            issue is PreviewIssue -> previewIssuesToResolve.add(issue)

                            issue is Issue -> issuesToResolve.add(issue)

                            else -> unknownErrors.add(StartDownloadCheck.UnknownError(issueId))
                        }
                    }

                    is IssueLookupResult.NotFound -> notFound.add(StartDownloadCheck.NotFound(issueId))
                }
            }

            // Issues are saved in one call and previews in another. The saved copies are then
            // handed to startDownloads together in a single call.
            started += catalogRepository.saveIssues(issuesToResolve).map {
                StartDownloadCheck.Success(it.id, it)
            }
            started += catalogRepository.savePreviewIssues(previewIssuesToResolve).map {
                StartDownloadCheck.Success(it.issue.id, it)
            }
            issueContentManager.startDownloads(started.map { it.issue })

            val startedResults = started.map { StartResult.DownloadStarted(it.issueId) }
            val errorResults = mutableListOf<StartResult>()
            notFound.mapTo(errorResults) { StartResult.Error(it.issueId, StartDownloadError.NOT_FOUND) }
            paymentRequired.mapTo(errorResults) { StartResult.Error(it.issueId, StartDownloadError.PAYMENT_REQUIRED) }
            unknownErrors.mapTo(errorResults) { StartResult.Error(it.issueId, StartDownloadError.UNKNOWN) }

            logger.debug(StartDownloadsAfterLaunchLambda)
            // Each outcome becomes a StartDownloadResult keyed by id: true for started, otherwise
            // false with the error code. For example, ids a, b and c, with a purchased, b
            // unpurchased and c unknown, give a true, b false PAYMENT_REQUIRED and c false
            // NOT_FOUND.
            val results = (startedResults + errorResults).associateBy({ it.issueId }) { startResult ->
                when (startResult) {
                    is StartResult.DownloadStarted -> StartDownloadResult(true)
                    is StartResult.Error -> StartDownloadResult(false, startResult.errorCode)
                }
            }
            logger.debug(StartDownloadsMappedLambda)
            StartDownloadsResult(results)
        }
    }

    /**
     * Triggers a repository sync for the given ids. Because of join, the callback finishes only
     * after the returned job has completed.
     */
    @JavascriptInterface
    fun syncLocalIssues(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            val syncLocalIssuesParams = arguments.parseAs<SyncLocalIssuesParams>().requireParams()

            val issueIds = requireNonEmpty(syncLocalIssuesParams.issueIds, SyncLocalIssuesIssueIdsLambda)

            // As in the download methods, an offline call fails with NETWORK before the repository
            // is asked to sync.
            if (!connectivityService.isConnected()) {
                throw JavascriptApiException("NETWORK", "No internet connection available")
            }

            val job = catalogRepository.syncIssues(issueIds)
            job.join()
        }
    }

    /**
     * Supplies the logger used by the methods above.
     */
    companion object : KLogging()

    /**
     * Outcome of one deletion in deleteIssues, which is then mapped to a DeleteIssueResult keyed
     * by issueId.
     */
    sealed class DeleteResult {
        abstract val issueId: String

        data class Deleted(override val issueId: String) : DeleteResult()

        data class Error(
            override val issueId: String,
            val errorCode: DeleteIssueError,
            val cause: Throwable? = null
        ) : DeleteResult()
    }

    /**
     * Result of resolving a requested id to an issue or preview issue. Found keeps the requested
     * id, which may be a preview's id.
     */
    sealed class IssueLookupResult {
        abstract val issueId: String

        data class Found(override val issueId: String, val issue: ContentIssue) : IssueLookupResult()

        data class NotFound(override val issueId: String) : IssueLookupResult()
    }

    /**
     * Outcome of pausing one issue's download, carrying an error code and an optional cause on
     * failure.
     */
    sealed class PauseResult {
        abstract val issueId: String

        data class DownloadPaused(override val issueId: String) : PauseResult()

        data class Error(
            override val issueId: String,
            val errorCode: PauseDownloadError,
            val cause: Throwable? = null
        ) : PauseResult()
    }

    /**
     * Classification of one id in startDownloads. Unlike the other result types it declares no
     * shared issueId, so each case carries its own, and Success also holds the saved issue passed
     * to startDownloads.
     */
    sealed class StartDownloadCheck {
        data class NotFound(val issueId: String) : StartDownloadCheck()

        data class PaymentRequired(val issueId: String) : StartDownloadCheck()

        data class Success(val issueId: String, val issue: ContentIssue) : StartDownloadCheck()

        data class UnknownError(val issueId: String, val cause: Throwable? = null) : StartDownloadCheck()
    }

    /**
     * Final outcome for each id in startDownloads, before it is mapped to a StartDownloadResult.
     */
    sealed class StartResult {
        abstract val issueId: String

        data class DownloadStarted(override val issueId: String) : StartResult()

        data class Error(
            override val issueId: String,
            val errorCode: StartDownloadError,
            val cause: Throwable? = null
        ) : StartResult()
    }
}
