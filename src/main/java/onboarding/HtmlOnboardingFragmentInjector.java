/*
 * Static setters that each store one dependency in a field of the HtmlOnboardingFragment, so those
 * fields must be visible to this class. Each setter only assigns its field, with no check, so a
 * null argument is stored as given, and the calls can come in any order.
 */
package onboarding;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragment;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragmentViewModel;
import com.raltalor.purple.android.ui.web.WebJavaScriptInterfaceFactory;
import environment.EnvironmentManager;
import metadata.MetadataManager;
import storytelling.ProviderViewModelFactory;

/**
 * Injects the HtmlOnboardingFragment's managers, view model factory and bridge factory.
 */
public final class HtmlOnboardingFragmentInjector {
  public static void injectKioskContext(HtmlOnboardingFragment instance, KioskContext kioskContext) {
    instance.kioskContext = kioskContext;
  }

  public static void injectActionUrlManager(HtmlOnboardingFragment instance, ActionUrlManager actionUrlManager) {
    instance.actionUrlManager = actionUrlManager;
  }

  /**
   * The field takes any MetadataManager, so a ContentStore, which extends that interface, can be
   * passed as the settings store.
   */
  public static void injectSettingsDataStore(HtmlOnboardingFragment instance, MetadataManager settingsDataStore) {
    instance.settingsDataStore = settingsDataStore;
  }

  /**
   * The factory is typed to HtmlOnboardingFragmentViewModel, the view model that
   * HtmlOnboardingFragmentViewModelFactory builds from the configuration and the
   * OnboardingManager.
   */
  public static void injectViewModelFactory(HtmlOnboardingFragment instance, ProviderViewModelFactory<HtmlOnboardingFragmentViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectJavaScriptInterfaceFactory(HtmlOnboardingFragment instance, WebJavaScriptInterfaceFactory javaScriptInterfaceFactory) {
    instance.javaScriptInterfaceFactory = javaScriptInterfaceFactory;
  }

  public static void injectOnboardingManager(HtmlOnboardingFragment instance, OnboardingManager onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }

  public static void injectEntitlementManager(HtmlOnboardingFragment instance, EntitlementManager entitlementManager) {
    instance.entitlementManager = entitlementManager;
  }

  public static void injectEnvironmentManager(HtmlOnboardingFragment instance, EnvironmentManager environmentManager) {
    instance.environmentManager = environmentManager;
  }
}
