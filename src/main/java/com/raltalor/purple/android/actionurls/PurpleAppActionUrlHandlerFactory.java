/*
 * Dagger factory that builds a new PurpleAppActionUrlHandler on every get call. It holds one
 * Provider per constructor argument and asks each one for its value only inside get, so the
 * activity and services are resolved at that moment, not when the factory is made. create and the
 * constructor both just store the five providers. newInstance is the plain constructor call that
 * get ends in; it takes a MainActivity, where the handler accepts any Activity.
 */
package com.raltalor.purple.android.actionurls;

import com.raltalor.purple.android.MainActivity;
import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.feedback.FeedbackEmailHelper;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds the PurpleAppActionUrlHandler from the MainActivity, the FeedbackEmailHelper and services.
 */
public final class PurpleAppActionUrlHandlerFactory implements Factory<PurpleAppActionUrlHandler> {
  /**
   * The five providers follow the handler's constructor order, and get resolves them in that
   * order.
   */
  private final Provider<MainActivity> activityProvider;
  private final Provider<ActionUrlManager> actionUrlManagerProvider;
  private final Provider<ConfigurationManager> configurationManagerProvider;
  private final Provider<FeedbackEmailHelper> feedbackEmailHelperProvider;
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public PurpleAppActionUrlHandlerFactory(Provider<MainActivity> activityProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<FeedbackEmailHelper> feedbackEmailHelperProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.activityProvider = activityProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.feedbackEmailHelperProvider = feedbackEmailHelperProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  /**
   * No caching: each call yields a distinct handler object, and since the handler uses identity
   * equality, addIfAbsent treats two of them as different handlers.
   */
  @Override
  public PurpleAppActionUrlHandler get() {
    return newInstance(activityProvider.get(), actionUrlManagerProvider.get(), configurationManagerProvider.get(), feedbackEmailHelperProvider.get(), dispatcherProviderProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static PurpleAppActionUrlHandlerFactory create(Provider<MainActivity> activityProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<FeedbackEmailHelper> feedbackEmailHelperProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new PurpleAppActionUrlHandlerFactory(activityProvider, actionUrlManagerProvider, configurationManagerProvider, feedbackEmailHelperProvider, dispatcherProviderProvider);
  }

  /**
   * Lets callers that already hold the values build the handler without providers.
   */
  public static PurpleAppActionUrlHandler newInstance(MainActivity activity, ActionUrlManager actionUrlManager, ConfigurationManager configurationManager, FeedbackEmailHelper feedbackEmailHelper, DispatcherProvider dispatcherProvider) {
    return new PurpleAppActionUrlHandler(activity, actionUrlManager, configurationManager, feedbackEmailHelper, dispatcherProvider);
  }
}
