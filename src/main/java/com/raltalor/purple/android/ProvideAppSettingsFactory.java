/*
 * Converts a settings.SettingsManager into the com.raltalor.purple.android.config.SettingsManager
 * binding; the two share a simple name, so the config type is always written fully qualified,
 * while the bare imported name means the one from the settings package.
 */
package com.raltalor.purple.android;


import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import settings.SettingsManager;

/**
 * Exposes the SettingsManager as the config SettingsManager interface through AppModule.bindSettingsConfig. The field
 * named storageProvider holds the SettingsManager provider.
 */
public final class ProvideAppSettingsFactory implements Factory<com.raltalor.purple.android.config.SettingsManager> {
    /**
     * Queried on each get(); the constructor does not resolve it.
     */
    private final Provider<SettingsManager> storageProvider;

    public ProvideAppSettingsFactory(Provider<SettingsManager> storage) {
        this.storageProvider = storage;
    }

    public static ProvideAppSettingsFactory create(Provider<SettingsManager> storage) {
        return new ProvideAppSettingsFactory(storage);
    }

    /**
     * This is a binding, not a construction: the config interface comes from the SettingsManager
     * passed in.
     */
    public static com.raltalor.purple.android.config.SettingsManager provideConfig(SettingsManager settingsManager) {
        // A null from bindSettingsConfig makes checkNotNullFromProvides throw, so get() never
        // returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.bindSettingsConfig(settingsManager));
    }

    @Override
    public com.raltalor.purple.android.config.SettingsManager get() {
        return provideConfig(this.storageProvider.get());
    }
}
