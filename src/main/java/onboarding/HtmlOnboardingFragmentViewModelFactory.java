/*
 * Dagger Factory that builds an HtmlOnboardingFragmentViewModel from a ConfigurationManager and an
 * OnboardingManager. get reads both providers and passes their values to newInstance, which calls
 * the constructor; create only wraps the providers.
 */
package onboarding;

import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragmentViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the HtmlOnboardingFragmentViewModel from the configuration and the OnboardingManager.
 */
public final class HtmlOnboardingFragmentViewModelFactory implements Factory<HtmlOnboardingFragmentViewModel> {
  private final Provider<ConfigurationManager> configurationProvider;
  private final Provider<OnboardingManager> onboardingManagerProvider;

  public HtmlOnboardingFragmentViewModelFactory(Provider<ConfigurationManager> configurationProvider, Provider<OnboardingManager> onboardingManagerProvider) {
    this.configurationProvider = configurationProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public HtmlOnboardingFragmentViewModel get() {
    // Both providers are asked on every call and a new view model is built each time, so whether
    // the configuration and the manager are shared depends on how their providers are bound.
    return newInstance(configurationProvider.get(), onboardingManagerProvider.get());
  }

  public static HtmlOnboardingFragmentViewModelFactory create(Provider<ConfigurationManager> configurationProvider, Provider<OnboardingManager> onboardingManagerProvider) {
    return new HtmlOnboardingFragmentViewModelFactory(configurationProvider, onboardingManagerProvider);
  }

  public static HtmlOnboardingFragmentViewModel newInstance(ConfigurationManager configuration, OnboardingManager onboardingManager) {
    return new HtmlOnboardingFragmentViewModel(configuration, onboardingManager);
  }
}
