package com.raltalor.purple.android;

import com.raltalor.purple.android.config.SettingsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;
import settings.SettingsManager;

/**
 * Exposes the SettingsManager as SettingsConfig through AppModule.bindSettingsConfig. The field
 * named storageProvider holds the SettingsManager provider.
 */
public final class ConfigFactory implements Factory<SettingsConfig> {
    private final Provider<SettingsManager> storageProvider;

    public ConfigFactory(Provider<SettingsManager> storage) {
        this.storageProvider = storage;
    }

    public static ConfigFactory create(Provider<SettingsManager> storage) {
        return new ConfigFactory(storage);
    }

    /**
     * This is a binding, not a construction: the SettingsConfig comes from the SettingsManager
     * passed in.
     */
    public static SettingsConfig provideConfig(SettingsManager settingsManager) {
        return Preconditions.e(AppModule.bindSettingsConfig(settingsManager));
    }

    @Override
    public SettingsConfig get() {
        return provideConfig(this.storageProvider.get());
    }
}
