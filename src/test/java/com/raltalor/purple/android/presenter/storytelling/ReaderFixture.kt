package com.raltalor.purple.android.presenter.storytelling

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.room.Room
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.HasPurpleActivityComponent
import com.raltalor.purple.android.NavigationActionUrlHandler
import com.raltalor.purple.android.PurpleActivity
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.TestActionUrlManager
import com.raltalor.purple.android.bookmarks.BookmarkDatabase
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager
import com.raltalor.purple.android.bookmarks.PurpleSoftBookmarkManager
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SettingsManager
import com.raltalor.purple.android.config.SharingConfig
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.content.manager.AndroidStorageManager
import com.raltalor.purple.android.kiosk.CatalogDownloadableIssueService
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager
import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.tracking.ViewEvent
import com.raltalor.purple.android.ui.content.PurplePresenterManager
import content.DefaultContentAccessorFactory
import dagger.internal.DoubleCheck
import de.psdev.licensesdialog.model.Notice
import dagger.internal.InstanceFactory
import dispatchers.DefaultDispatcherProvider
import environment.EnvironmentManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Provider
import kioskcore.CatalogContentUrlResolver
import kioskcore.DefaultIssueAccessChecker
import kotlinx.coroutines.runBlocking
import loader.ContentLoaderFactory
import okhttp3.OkHttpClient
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storytelling.ContentLoaderFragmentInjector
import storytelling.ContentLoaderFragmentViewModelFactory
import storytelling.IssuePagerFragmentInjector
import storytelling.IssuePagerFragmentViewModelFactory
import storytelling.IssuePagerModule
import storytelling.PresenterStorytellingFragmentInjector
import storytelling.ProvideContentAccessorFactory
import storytelling.ProvideContentPresenterFactory
import storytelling.ProvideContentSourceFactory
import storytelling.ProvideEditionIdFactory
import storytelling.ProvideIssueContentFileSystemFactory
import storytelling.ProvideIssueIdFactory
import storytelling.ProvideIssuePagerDataSourceFactory
import storytelling.ProvideIssuePagerFactory
import storytelling.ProvideSlugFactory
import storytelling.ProvideStorytellingEngineConfigurationFactory
import storytelling.ProviderViewModelFactory
import storytelling.ReaderStateHolderFactory
import storytelling.StorytellingModule

/**
 * The reader's services as the app graph makes them (issue content manager on a local catalog
 * server, bookmarks, soft bookmarks, app config with sharing), and its storytelling components put
 * together from the same factories, modules and injectors DaggerPurpleComponent calls, until the
 * graph is in the build. [open] shows an issue in a [ContentLoaderFragment] of a test activity.
 */
class ReaderFixture {

    val application: Application = RuntimeEnvironment.getApplication()
    val catalog = CatalogServerFixture(application)
    val events = mutableListOf<String>()
    val actionUrlManager = TestActionUrlManager()
    private val dispatcherProvider = DefaultDispatcherProvider()

    private val trackingManager = object : TrackingManager by unsupported() {
        override fun trackActionEvent(actionEvent: ActionEvent) {
            events += actionEvent.name
        }

        override fun trackViewEvent(viewEvent: ViewEvent) {
            events += viewEvent.name
        }

        override fun trackEvent(actionEvent: ActionEvent) = trackActionEvent(actionEvent)

        override fun trackScreen(viewEvent: ViewEvent) = trackViewEvent(viewEvent)
    }

    val issueContentManager = PurpleIssueContentManager(
        contentStorage = AndroidContentManager(
            AndroidStorageManager(application), File(application.filesDir, "packages.json"), OkHttpClient(), dispatcherProvider
        ),
        entitlementManager = unsupported(),
        environmentManager = EnvironmentManager(application, unsupported()),
        appSettings = object : SettingsManager by unsupported() {
            override fun getValue(key: String): Any? = null
        },
        trackingManager = trackingManager,
        downloadableIssueService = unsupported(),
        connectivityService = object : ConnectivityService by unsupported() {
            override fun isConnected() = true
        },
        contentUrlResolver = CatalogContentUrlResolver(
            catalog.repository, EnvironmentManager(application, unsupported()),
            DefaultIssueAccessChecker(unsupported(), unsupported(), unsupported())
        ),
        dispatcherProvider = dispatcherProvider,
    )

    private val issueLookup = CatalogDownloadableIssueService(catalog.repository, dispatcherProvider)
    private val bookmarkDatabase = Room.inMemoryDatabaseBuilder(application, BookmarkDatabase::class.java).build()
    val bookmarkManager = PurpleBookmarkManager(application, bookmarkDatabase, trackingManager, dispatcherProvider)
    private val softBookmarkManager = PurpleSoftBookmarkManager(application.getSharedPreferences("soft_bookmarks", 0))

    private val configuration = AppConfigManager(
        application,
        settings.SettingsManager(
            application, persistence.PreferencesDataService(application.resources, application.getSharedPreferences("app_settings", 0))
        ),
        object : metadata.MetadataManager {
            override fun addListener(listener: metadata.MetadataManager.MetadataListener) = Unit
        }
    ).apply {
        appConfig = AppConfig(ResourcesConfig("", 0), AuthMode.None, SharingConfig("https://reader.example/app", "https://reader.example/content/{contentId}"))
    }

    private val kioskContext = object : KioskContext(application) {
        override suspend fun reload() = Unit
        override val notices = emptyList<Notice>()
        override val metadata: Map<String, String>? = null
    }

    private val sharingManager = SharingManager(configuration, unsupported())
    private val presenterManager = PurplePresenterManager(application, configuration)

    fun close() {
        bookmarkDatabase.close()
        catalog.close()
    }

    /**
     * Issue i1 of publication p1 with [pages] (alias to title; the first one is shared as "cover"),
     * its table of contents, and a first page whose file links to the second page and to the page
     * "end" (an element link of the current issue); the package is served
     * at /content/i1/1/package.zip.
     */
    fun issue(vararg pages: Pair<String, String>): Issue = runBlocking {
        catalog.repository.saveIssue(
            Issue(
                entity = IssueEntity(
                    id = "i1", version = 1, name = "Spring", alias = "spring", externalId = null, contentLength = 100,
                    publicationDate = 0, productId = null, isPurchasable = false, isPurchased = false, purchasedBy = emptySet(),
                    isComingSoon = false, deleteOnLogout = false, properties = emptyMap(), publicationId = "p1"
                ),
                publication = PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap()),
                contents = listOf(
                    ContentEntity(
                        uri = catalog.server.url("/content/i1/1/package.zip").toString(), size = 100, hash = null,
                        mediatype = "ARCHIVE", contentType = CatalogIssueContentType.CONTENT_BUNDLE,
                        issueId = "i1", previewIssueId = null, issueVersion = 1
                    )
                )
            )
        ).also { packages[it.id] = pages.toList() }
    }

    private val packages = mutableMapOf<String, List<Pair<String, String>>>()

    /** The package of the issue [issue] made. */
    fun issuePackage(): Buffer = Buffer().write(ByteArrayOutputStream().also { bytes ->
        val pages = packages.getValue("i1")
        ZipOutputStream(bytes).use { zip ->
            fun put(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
            }
            put("pages-i1.xml", pages.mapIndexed { index, (alias, title) ->
                val sharing = if (index == 0) " sharing=\"cover\"" else ""
                "<page index=\"$index\" id=\"page-$index\" alias=\"$alias\" title=\"$title\" file=\"page-$index.html\"$sharing/>"
            }.joinToString("", "<pages issue=\"i1\">", "</pages>"))
            put("TOC-i1.xml", pages.mapIndexed { index, (_, title) -> "<entry page=\"$index\" title=\"$title\"/>" }
                .joinToString("", "<toc issue=\"i1\">", "</toc>"))
            put(
                "page-0.html",
                "<html><body><a href=\"#page-1\">Next</a> <a href=\"purple://kiosk/issue/current/page/alias/end/open\">The end</a></body></html>"
            )
        }
    }.toByteArray())

    /**
     * A test activity showing a [ContentLoaderFragment] for [params], once its content is loaded or
     * has failed.
     */
    fun open(params: OpenContentParams): ContentLoaderFragment {
        val fragment = ContentLoaderFragment().apply {
            arguments = bundleOf(NavigationActionUrlHandler.ARG_OPEN_CONTENT_PARAMS to params)
        }
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * The [ContentLoaderFragment] the main activity's [NavigationActionUrlHandler] opens for the link
     * [url] (reader destination 2 of a test navigation graph).
     */
    fun openLink(url: String): ContentLoaderFragment {
        val activity = activity()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.navHostFragment })
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.navHostFragment, host).commitNow()
        val navigators = host.navController.navigatorProvider
        val fragments = navigators.getNavigator(FragmentNavigator::class.java)
        host.navController.graph = NavGraph(navigators.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(FragmentNavigator.Destination(fragments).apply { id = 1; setClassName(Fragment::class.java.name) })
            addDestination(FragmentNavigator.Destination(fragments).apply { id = 2; setClassName(ContentLoaderFragment::class.java.name) })
            setStartDestination(1)
            putAction(R.id.action_open_content, NavAction(2))
        }
        val handler = NavigationActionUrlHandler(
            activity, actionUrlManager, configuration, EnvironmentManager(application, configuration), issueLookup,
            trackingManager, unsupported(), dispatcherProvider
        )
        check(runBlocking { handler.handleActionUrl(ActionUrl(Uri.parse(url))) })
        return await { host.childFragmentManager.fragments.firstOrNull() as? ContentLoaderFragment }
    }

    private fun activity(): ReaderActivity {
        val controller = Robolectric.buildActivity(ReaderActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar)
        controller.get().activityComponent = activityComponent
        return controller.setup().get()
    }

    class ReaderActivity : AppCompatActivity(), HasPurpleActivityComponent, PurpleActivity {
        override lateinit var activityComponent: AppComponent

        override fun getToolbar(): Toolbar? = null
    }

    /** Runs the main looper until [done], for at most ten seconds. */
    fun <T : Any> await(done: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(20)
        }
    }

    private val activityComponent: AppComponent = object : AppComponent by unsupported() {
        override fun storytellingComponentBuilder(): StorytellingComponent.Builder = ContentBuilder()
        override fun getStorytellingPresenterFactory() = storytellingComponentBuilder()
    }

    private inner class ContentBuilder : StorytellingComponent.Builder {
        private lateinit var module: StorytellingModule
        private lateinit var slug: String
        private lateinit var params: OpenContentParams
        override fun slug(slug: String) = apply { this.slug = slug }
        override fun issueId(issueId: String) = this
        override fun openContentParams(openContentParams: OpenContentParams) = apply { params = openContentParams }
        override fun module(module: StorytellingModule) = apply { this.module = module }
        override fun build(): StorytellingComponent = ContentComponent(module, slug, params)
    }

    private fun <T> provider(value: T) = Provider { value }

    private inner class ContentComponent(
        module: StorytellingModule,
        title: String,
        val params: OpenContentParams
    ) : StorytellingComponent {
        private val contentAccessor = DoubleCheck.provider(ProvideContentAccessorFactory.create(module, DefaultContentAccessorFactory.create()))
        private val viewModel = ContentLoaderFragmentViewModelFactory.create(
            contentAccessor, provider(issueContentManager), provider(softBookmarkManager), provider(trackingManager),
            provider(issueLookup), provider(dispatcherProvider), ProvideSlugFactory.create(module),
            ProvideIssueIdFactory.create(module), ProvideEditionIdFactory.create(module)
        )
        private val contentPresenter = ProvideContentPresenterFactory.create(module, InstanceFactory.create(title), provider(presenterManager))
        val contentSource = DoubleCheck.provider(
            ProvideContentSourceFactory.create(
                module, ContentLoaderFactory.create(
                    provider(unsupported()), provider(trackingManager), provider(softBookmarkManager), provider(unsupported()),
                    provider(actionUrlManager), provider(bookmarkManager), contentPresenter, provider(unsupported()),
                    provider(unsupported()), provider(kioskContext), provider(unsupported()), provider(issueContentManager),
                    provider(unsupported()), provider(configuration), provider(unsupported()), provider(unsupported())
                )
            )
        )

        override fun inject(fragment: ContentLoaderFragment) {
            ContentLoaderFragmentInjector.injectTrackingManager(fragment, trackingManager)
            ContentLoaderFragmentInjector.injectViewModelFactory(fragment, ProviderViewModelFactory(viewModel))
            ContentLoaderFragmentInjector.injectIssueContentManager(fragment, issueContentManager)
            ContentLoaderFragmentInjector.injectReaderStateHolder(fragment, readerStateHolder.get())
            ContentLoaderFragmentInjector.injectOpenContentParams(fragment, params)
        }

        override fun storytellingFragmentComponentBuilder() = object : StorytellingFragmentComponent.Builder {
            private lateinit var module: IssuePagerModule
            private lateinit var fragment: IssuePagerFragment
            override fun fragment(fragment: IssuePagerFragment) = apply { this.fragment = fragment }
            override fun module(module: IssuePagerModule) = apply { this.module = module }
            override fun build(): StorytellingFragmentComponent = PagerComponent(this@ContentComponent, module, fragment)
        }
    }

    private val readerStateHolder = DoubleCheck.provider(ReaderStateHolderFactory.create())

    private inner class PagerComponent(
        content: ContentComponent,
        module: IssuePagerModule,
        fragment: IssuePagerFragment
    ) : StorytellingFragmentComponent {
        private val params = content.params
        private val contentSource = content.contentSource
        private val fileSystem = DoubleCheck.provider(ProvideIssueContentFileSystemFactory.create(module, provider(issueContentManager)))
        private val issuePager = DoubleCheck.provider(ProvideIssuePagerFactory.create(module, provider(application)))
        private val viewModel = DoubleCheck.provider(
            IssuePagerFragmentViewModelFactory.create(issuePager, contentSource, provider(issueLookup), provider(bookmarkManager), provider(params))
        )
        private val configuration = DoubleCheck.provider(
            ProvideStorytellingEngineConfigurationFactory.create(
                module, provider(application), ProvideIssuePagerDataSourceFactory.create(module, fileSystem), provider(dispatcherProvider),
                provider(application.resources), provider(unsupported()), provider(issueContentManager), provider(issueLookup),
                provider(unsupported()), provider(unsupported()), provider(unsupported()), provider(unsupported()), provider(unsupported()),
                provider(unsupported()), provider(unsupported()), provider(unsupported()), provider(unsupported()), provider(unsupported()),
                provider(unsupported()), provider(unsupported()), provider(unsupported()), InstanceFactory.create(fragment)
            )
        )

        override fun inject(fragment: IssuePagerFragment) {
            IssuePagerFragmentInjector.injectReaderStateHolder(fragment, readerStateHolder.get())
            IssuePagerFragmentInjector.injectContentSource(fragment, contentSource.get())
            IssuePagerFragmentInjector.injectIssueContentFileSystem(fragment, fileSystem)
            IssuePagerFragmentInjector.injectTrackingManager(fragment, trackingManager)
            IssuePagerFragmentInjector.injectIssuePager(fragment, issuePager.get())
            IssuePagerFragmentInjector.injectViewModelFactory(fragment, ProviderViewModelFactory(viewModel))
            IssuePagerFragmentInjector.injectActionUrlManager(fragment, actionUrlManager)
            IssuePagerFragmentInjector.injectSharingManager(fragment, sharingManager)
            IssuePagerFragmentInjector.injectOpenContentParams(fragment, params)
        }

        override fun inject(fragment: MultiPageShareDialogFragment) {
            share.MultiPageShareDialogFragmentInjector.injectIssuePager(fragment, issuePager.get())
            share.MultiPageShareDialogFragmentInjector.injectSharingManager(fragment, sharingManager)
        }

        override fun inject(fragment: PresenterStorytellingFragment) {
            PresenterStorytellingFragmentInjector.injectIssuePager(fragment, issuePager.get())
            PresenterStorytellingFragmentInjector.injectStorytellingEngineConfiguration(fragment, configuration.get())
        }
    }
}
