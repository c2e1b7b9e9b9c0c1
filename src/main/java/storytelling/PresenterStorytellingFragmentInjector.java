/*
 * Static setters assign each dependency straight to a PresenterStorytellingFragment field, in no
 * required order. The fields sit in another package, so they must be public.
 * injectSettingsDataStore takes a MetadataManager and writes it to settingsDataStore.
 */
package storytelling;

import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.storytelling.PresenterStorytellingFragment;
import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.ui.web.WebJavaScriptInterfaceFactory;
import com.raltalor.purple.storytellingengine.android.StorytellingEngineConfiguration;
import metadata.MetadataManager;

/**
 * Injects the PresenterStorytellingFragment's IssuePager, engine configuration and services.
 */
public final class PresenterStorytellingFragmentInjector {
  public static void injectKioskContext(PresenterStorytellingFragment instance, KioskContext value) {
    instance.kioskContext = value;
  }

  public static void injectResourcesManager(PresenterStorytellingFragment instance, AppResourcesManager value) {
    instance.resourcesManager = value;
  }

  public static void injectIssuePager(PresenterStorytellingFragment instance, IssuePager value) {
    instance.issuePager = value;
  }

  public static void injectSettingsDataStore(PresenterStorytellingFragment instance, MetadataManager value) {
    instance.settingsDataStore = value;
  }

  /**
   * The configuration is stored whole. The JavaScript bridges it names are not built here, because
   * it holds only references to their create functions.
   */
  public static void injectStorytellingEngineConfiguration(PresenterStorytellingFragment instance, StorytellingEngineConfiguration value) {
    instance.storytellingEngineConfiguration = value;
  }

  public static void injectJavaScriptInterfaceFactory(PresenterStorytellingFragment instance, WebJavaScriptInterfaceFactory value) {
    instance.javaScriptInterfaceFactory = value;
  }
}
