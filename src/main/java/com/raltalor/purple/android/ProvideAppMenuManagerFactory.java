/*
 * Maps a PurpleAppMenuManager to the AppMenuManager binding; get() resolves the concrete manager
 * on every call and routes it through the static provideAppMenu, which null-checks
 * AppModule.bindAppMenu's result.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.menu.AppMenuManager;
import com.raltalor.purple.android.menu.PurpleAppMenuManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes PurpleAppMenuManager as AppMenuManager through AppModule.bindAppMenu. This is a binding
 * of an existing object, not a new build.
 */
public final class ProvideAppMenuManagerFactory implements Factory<AppMenuManager> {
    /**
     * Stored unresolved; each get() asks it again, so sharing one manager depends on that
     * provider's scope.
     */
    private final Provider<PurpleAppMenuManager> managerProvider;

    public ProvideAppMenuManagerFactory(Provider<PurpleAppMenuManager> manager) {
        this.managerProvider = manager;
    }

    public static ProvideAppMenuManagerFactory create(Provider<PurpleAppMenuManager> manager) {
        return new ProvideAppMenuManagerFactory(manager);
    }

    /**
     * Static form taking the concrete manager. The interface view comes from bindAppMenu.
     */
    public static AppMenuManager provideAppMenu(PurpleAppMenuManager purpleAppMenuManager) {
        // Throws instead of returning null if bindAppMenu yields null.
        return Preconditions.checkNotNullFromProvides(AppModule.bindAppMenu(purpleAppMenuManager));
    }

    @Override
    public AppMenuManager get() {
        return provideAppMenu(this.managerProvider.get());
    }
}
