/*
 * Supplies the SharingManager binding: get resolves the ConfigurationManager and
 * DynamicConfigManager providers and passes both through the static provideSharingManager to
 * AppModule.provideSharingManager, which must not return null. The constructor and create only
 * store the two providers, so nothing is resolved until get is called.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.config.DynamicConfigManager;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the SharingManager from the static ConfigurationManager and the DynamicConfigManager.
 */
public final class ProvideSharingManagerFactory implements Factory<SharingManager> {
    private final Provider<ConfigurationManager> configurationManagerProvider;
    private final Provider<DynamicConfigManager> dynamicConfigManagerProvider;

    public ProvideSharingManagerFactory(Provider<ConfigurationManager> configurationManagerProvider, Provider<DynamicConfigManager> dynamicConfigManagerProvider) {
        this.configurationManagerProvider = configurationManagerProvider;
        this.dynamicConfigManagerProvider = dynamicConfigManagerProvider;
    }

    /**
     * Does the same as the constructor and keeps the providers in the order given, configuration
     * first.
     */
    public static ProvideSharingManagerFactory create(Provider<ConfigurationManager> configurationManagerProvider, Provider<DynamicConfigManager> dynamicConfigManagerProvider) {
        return new ProvideSharingManagerFactory(configurationManagerProvider, dynamicConfigManagerProvider);
    }

    /**
     * The order is configuration manager, then dynamic config manager, matching
     * AppModule.provideSharingManager.
     */
    public static SharingManager provideSharingManager(ConfigurationManager configurationManager, DynamicConfigManager dynamicConfigManager) {
        // checkNotNullFromProvides throws a NullPointerException when AppModule returns null, so
        // neither this method nor get ever hands out null.
        return Preconditions.checkNotNullFromProvides(AppModule.provideSharingManager(configurationManager, dynamicConfigManager));
    }

    /**
     * Both providers are resolved on each call, so each new SharingManager reads whatever config
     * objects those providers return at that moment.
     */
    @Override
    public SharingManager get() {
        return provideSharingManager(this.configurationManagerProvider.get(), this.dynamicConfigManagerProvider.get());
    }
}
