/*
 * Assembles the StorytellingEngineConfiguration for the issue pager from three kinds of input: its
 * IssuePagerDataSource, the IssuePagerFragment, and thirteen interface factories from the ui.web
 * package. get() resolves all fifteen providers, the static method hands the values to
 * IssuePagerModule in one call, and Dagger's null check guards what comes back. Nothing is cached,
 * so each get() resolves every provider again and asks the module for a new configuration. The
 * fields mirror the module method's parameters one for one, which lets get() pass them straight
 * through.
 */
package storytelling;

import android.app.Application;
import android.content.res.Resources;
import app.content.IssueLookup;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.ui.web.AppInterfaceFactory;
import com.raltalor.purple.android.ui.web.BookmarkInterfaceFactory;
import com.raltalor.purple.android.ui.web.ConsentInterfaceFactory;
import com.raltalor.purple.android.ui.web.DiagnosticInterfaceFactory;
import com.raltalor.purple.android.ui.web.DiscussionInterfaceFactory;
import com.raltalor.purple.android.ui.web.EditionInterfaceFactory;
import com.raltalor.purple.android.ui.web.EmailInterfaceFactory;
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.MediaInterfaceFactory;
import com.raltalor.purple.android.ui.web.PurchaseInterfaceFactory;
import com.raltalor.purple.android.ui.web.SharingInterfaceFactory;
import com.raltalor.purple.android.ui.web.SliderInterfaceFactory;
import com.raltalor.purple.android.ui.web.UserInteractionInterfaceFactory;
import com.raltalor.purple.storytellingengine.android.StorytellingEngineConfiguration;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;
import pagerdata.IssuePagerDataSource;

/**
 * Supplies the engine's configuration that IssuePagerModule builds from the pages and bridges.
 */
public final class ProvideStorytellingEngineConfigurationFactory implements Factory<StorytellingEngineConfiguration> {
  /**
   * The same module instance serves every get(), so any state it carries is shared by all
   * configurations this factory builds.
   */
  private final IssuePagerModule module;
  /**
   * Resolved first in get(), ahead of the interface factories, so a failure while getting the data
   * source stops the whole configuration before any bridge is asked for.
   */
  private final Provider<IssuePagerDataSource> issuePagerDataProvider;
  private final Provider<AppInterfaceFactory> appProvider;
  private final Provider<BookmarkInterfaceFactory> bookmarkProvider;
  private final Provider<DiagnosticInterfaceFactory> diagnosticProvider;
  private final Provider<ConsentInterfaceFactory> consentProvider;
  private final Provider<DiscussionInterfaceFactory> discussionProvider;
  private final Provider<EditionInterfaceFactory> editionProvider;
  private final Provider<EmailInterfaceFactory> emailProvider;
  /**
   * Supplies the IssuePagerJavaScriptInterfaceFactory. Despite the similar name, it is not the
   * IssuePager binding made by ProvideIssuePagerFactory.
   */
  private final Provider<IssuePagerJavaScriptInterfaceFactory> issuePagerProvider;
  private final Provider<MediaInterfaceFactory> mediaProvider;
  private final Provider<SharingInterfaceFactory> sharingProvider;
  private final Provider<SliderInterfaceFactory> sliderProvider;
  private final Provider<PurchaseInterfaceFactory> purchaseProvider;
  private final Provider<UserInteractionInterfaceFactory> userInteractionProvider;
  /**
   * The fragment is resolved just like the bridge factories, so each configuration is built
   * against whichever IssuePagerFragment this provider returns when get() runs.
   */
  private final Provider<IssuePagerFragment> fragmentProvider;

  /**
   * Stores the providers without calling them, so building the factory resolves nothing;
   * resolution waits until get().
   */
  public ProvideStorytellingEngineConfigurationFactory(IssuePagerModule module, Provider<IssuePagerDataSource> issuePagerDataProvider, Provider<AppInterfaceFactory> appProvider, Provider<BookmarkInterfaceFactory> bookmarkProvider, Provider<DiagnosticInterfaceFactory> diagnosticProvider, Provider<ConsentInterfaceFactory> consentProvider, Provider<DiscussionInterfaceFactory> discussionProvider, Provider<EditionInterfaceFactory> editionProvider, Provider<EmailInterfaceFactory> emailProvider, Provider<IssuePagerJavaScriptInterfaceFactory> issuePagerProvider, Provider<MediaInterfaceFactory> mediaProvider, Provider<SharingInterfaceFactory> sharingProvider, Provider<SliderInterfaceFactory> sliderProvider, Provider<PurchaseInterfaceFactory> purchaseProvider, Provider<UserInteractionInterfaceFactory> userInteractionProvider, Provider<IssuePagerFragment> fragmentProvider) {
    this.module = module;
    this.issuePagerDataProvider = issuePagerDataProvider;
    this.appProvider = appProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.diagnosticProvider = diagnosticProvider;
    this.consentProvider = consentProvider;
    this.discussionProvider = discussionProvider;
    this.editionProvider = editionProvider;
    this.emailProvider = emailProvider;
    this.issuePagerProvider = issuePagerProvider;
    this.mediaProvider = mediaProvider;
    this.sharingProvider = sharingProvider;
    this.sliderProvider = sliderProvider;
    this.purchaseProvider = purchaseProvider;
    this.userInteractionProvider = userInteractionProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public StorytellingEngineConfiguration get() {
    // Java evaluates arguments left to right, so the providers are asked in parameter order; if
    // one throws, the later ones are never asked and no configuration is built. Every parameter
    // has a distinct type, so putting two values in the wrong slots fails to compile rather than
    // at run time.
    return provideStorytellingEngineConfiguration(module, issuePagerDataProvider.get(), appProvider.get(), bookmarkProvider.get(), diagnosticProvider.get(), consentProvider.get(), discussionProvider.get(), editionProvider.get(), emailProvider.get(), issuePagerProvider.get(), mediaProvider.get(), sharingProvider.get(), sliderProvider.get(), purchaseProvider.get(), userInteractionProvider.get(), fragmentProvider.get());
  }

  /**
   * Returns a new factory on each call and calls none of the providers it is given, so creating
   * the factory never triggers resolution.
   */
  public static ProvideStorytellingEngineConfigurationFactory create(IssuePagerModule module, Provider<Application> applicationProvider, Provider<IssuePagerDataSource> issuePagerDataProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<Resources> resourcesProvider, Provider<AppResourcesManager> resourcesManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<IssueLookup> issueLookupProvider, Provider<AppInterfaceFactory> appProvider, Provider<BookmarkInterfaceFactory> bookmarkProvider, Provider<DiagnosticInterfaceFactory> diagnosticProvider, Provider<ConsentInterfaceFactory> consentProvider, Provider<DiscussionInterfaceFactory> discussionProvider, Provider<EditionInterfaceFactory> editionProvider, Provider<EmailInterfaceFactory> emailProvider, Provider<IssuePagerJavaScriptInterfaceFactory> issuePagerProvider, Provider<MediaInterfaceFactory> mediaProvider, Provider<SharingInterfaceFactory> sharingProvider, Provider<SliderInterfaceFactory> sliderProvider, Provider<PurchaseInterfaceFactory> purchaseProvider, Provider<UserInteractionInterfaceFactory> userInteractionProvider, Provider<IssuePagerFragment> fragmentProvider) {
    return new ProvideStorytellingEngineConfigurationFactory(module, issuePagerDataProvider, appProvider, bookmarkProvider, diagnosticProvider, consentProvider, discussionProvider, editionProvider, emailProvider, issuePagerProvider, mediaProvider, sharingProvider, sliderProvider, purchaseProvider, userInteractionProvider, fragmentProvider);
  }

  /**
   * Lets a caller that already holds all fifteen values build the configuration without a factory.
   * The module does the work, and a null result throws NullPointerException.
   */
  public static StorytellingEngineConfiguration provideStorytellingEngineConfiguration(IssuePagerModule module, IssuePagerDataSource issuePagerData, AppInterfaceFactory app, BookmarkInterfaceFactory bookmark, DiagnosticInterfaceFactory diagnostic, ConsentInterfaceFactory consent, DiscussionInterfaceFactory discussion, EditionInterfaceFactory edition, EmailInterfaceFactory email, IssuePagerJavaScriptInterfaceFactory issuePager, MediaInterfaceFactory media, SharingInterfaceFactory sharing, SliderInterfaceFactory slider, PurchaseInterfaceFactory purchase, UserInteractionInterfaceFactory userInteraction, IssuePagerFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideStorytellingEngineConfiguration(issuePagerData, app, bookmark, diagnostic, consent, discussion, edition, email, issuePager, media, sharing, slider, purchase, userInteraction, fragment));
  }
}
