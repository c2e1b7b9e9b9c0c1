/*
 * Builds a ContentLoader from sixteen services, the ContentPresenter among them. The constructor
 * and create store one provider per constructor argument. get resolves all sixteen in parameter
 * order and passes them to newInstance, which calls the ContentLoader constructor in the same
 * order. Every get yields a new loader, while whether its services are shared with other loaders
 * depends on how each of them is bound.
 */
package loader;

import app.content.PackageRepository;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.bookmarks.SoftBookmarkManager;
import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.config.SettingsManager;
import com.raltalor.purple.android.entitlement.UserManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskStore;
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager;
import com.raltalor.purple.android.menu.AppMenuManager;
import com.raltalor.purple.android.plugin.PluginManager;
import com.raltalor.purple.android.presenter.ContentPresenter;
import com.raltalor.purple.android.tracking.TrackingManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import metadata.MetadataManager;

/**
 * Builds the reader's ContentLoader from its ContentPresenter and the app's services.
 */
public final class ContentLoaderFactory implements Factory<ContentLoader> {
  private final Provider<AppMenuManager> appMenuManagerProvider;
  private final Provider<TrackingManager> trackingManagerProvider;
  /**
   * Supplies the SoftBookmarkManager; newInstance takes it as bookmarkPreferences, and the loader
   * stores it as softBookmarkManager, which contentSource wraps in a StorytellingStateStore.
   */
  private final Provider<SoftBookmarkManager> bookmarkPreferencesProvider;
  private final Provider<SettingsManager> appSettingsProvider;
  private final Provider<ActionUrlManager> actionUrlManagerProvider;
  private final Provider<BookmarkManager> bookmarkManagerProvider;
  /**
   * The presenter that ends up in every ContentSource the loader builds.
   */
  private final Provider<ContentPresenter> contentPresenterProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PackageRepository> contentStorageProvider;
  private final Provider<KioskContext> kioskContextProvider;
  private final Provider<KioskStore> kioskManagerProvider;
  private final Provider<IssueContentManager> issueContentManagerProvider;
  private final Provider<KioskPurchasesManager> purchasesManagerProvider;
  /**
   * Its getAuthMode decides which login URL the loader's ContentSource carries.
   */
  private final Provider<ConfigurationManager> configurationProvider;
  /**
   * A MetadataManager, stored on the loader as settingsDataStore.
   */
  private final Provider<MetadataManager> settingsDataStoreProvider;
  private final Provider<PluginManager> pluginManagerProvider;

  public ContentLoaderFactory(Provider<AppMenuManager> appMenuManagerProvider, Provider<TrackingManager> trackingManagerProvider, Provider<SoftBookmarkManager> bookmarkPreferencesProvider, Provider<SettingsManager> appSettingsProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<BookmarkManager> bookmarkManagerProvider, Provider<ContentPresenter> contentPresenterProvider, Provider<UserManager> userManagerProvider, Provider<PackageRepository> contentStorageProvider, Provider<KioskContext> kioskContextProvider, Provider<KioskStore> kioskManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<ConfigurationManager> configurationProvider, Provider<MetadataManager> settingsDataStoreProvider, Provider<PluginManager> pluginManagerProvider) {
    this.appMenuManagerProvider = appMenuManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.bookmarkPreferencesProvider = bookmarkPreferencesProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.contentPresenterProvider = contentPresenterProvider;
    this.userManagerProvider = userManagerProvider;
    this.contentStorageProvider = contentStorageProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.purchasesManagerProvider = purchasesManagerProvider;
    this.configurationProvider = configurationProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.pluginManagerProvider = pluginManagerProvider;
  }

  @Override
  public ContentLoader get() {
    // All sixteen providers are called before the loader exists, so if any throws, no
    // ContentLoader is made. Because newInstance always calls the constructor, each call returns a
    // fresh loader.
    return newInstance(appMenuManagerProvider.get(), trackingManagerProvider.get(), bookmarkPreferencesProvider.get(), appSettingsProvider.get(), actionUrlManagerProvider.get(), bookmarkManagerProvider.get(), contentPresenterProvider.get(), userManagerProvider.get(), contentStorageProvider.get(), kioskContextProvider.get(), kioskManagerProvider.get(), issueContentManagerProvider.get(), purchasesManagerProvider.get(), configurationProvider.get(), settingsDataStoreProvider.get(), pluginManagerProvider.get());
  }

  /**
   * Keeps the providers unresolved, so creating the factory requests none of the services.
   */
  public static ContentLoaderFactory create(Provider<AppMenuManager> appMenuManagerProvider, Provider<TrackingManager> trackingManagerProvider, Provider<SoftBookmarkManager> bookmarkPreferencesProvider, Provider<SettingsManager> appSettingsProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<BookmarkManager> bookmarkManagerProvider, Provider<ContentPresenter> contentPresenterProvider, Provider<UserManager> userManagerProvider, Provider<PackageRepository> contentStorageProvider, Provider<KioskContext> kioskContextProvider, Provider<KioskStore> kioskManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<ConfigurationManager> configurationProvider, Provider<MetadataManager> settingsDataStoreProvider, Provider<PluginManager> pluginManagerProvider) {
    return new ContentLoaderFactory(appMenuManagerProvider, trackingManagerProvider, bookmarkPreferencesProvider, appSettingsProvider, actionUrlManagerProvider, bookmarkManagerProvider, contentPresenterProvider, userManagerProvider, contentStorageProvider, kioskContextProvider, kioskManagerProvider, issueContentManagerProvider, purchasesManagerProvider, configurationProvider, settingsDataStoreProvider, pluginManagerProvider);
  }

  public static ContentLoader newInstance(AppMenuManager appMenuManager, TrackingManager trackingManager, SoftBookmarkManager bookmarkPreferences, SettingsManager appSettings, ActionUrlManager actionUrlManager, BookmarkManager bookmarkManager, ContentPresenter contentPresenter, UserManager userManager, PackageRepository contentStorage, KioskContext kioskContext, KioskStore kioskManager, IssueContentManager issueContentManager, KioskPurchasesManager purchasesManager, ConfigurationManager configuration, MetadataManager settingsDataStore, PluginManager pluginManager) {
    // This is a positional hand-off into a Kotlin primary constructor, so only the order matters
    // and not the Java parameter names. The soft bookmark manager must stay third, the presenter
    // seventh and the configuration fourteenth.
    return new ContentLoader(appMenuManager, trackingManager, bookmarkPreferences, appSettings, actionUrlManager, bookmarkManager, contentPresenter, userManager, contentStorage, kioskContext, kioskManager, issueContentManager, purchasesManager, configuration, settingsDataStore, pluginManager);
  }
}
