/*
 * Presents a ContentStore as a MetadataManager. get() resolves the store, and provideContentStore
 * passes it through AppModule.bindContentStore and rejects a null result.
 */
package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import metadata.ContentStore;
import metadata.MetadataManager;

/**
 * Dagger factory that exposes the ContentStore as a MetadataManager. It creates no new object; the
 * binding hands back the same instance it receives.
 */
public final class ProvideSettingsDataStoreFactory implements Factory<MetadataManager> {
  /**
   * Called once per get(). The factory keeps no reference to any ContentStore it obtains.
   */
  private final javax.inject.Provider<ContentStore> storeProvider;

  /**
   * Only stores the provider. The store is not requested until get().
   */
  public ProvideSettingsDataStoreFactory(javax.inject.Provider<ContentStore> provider) {
    this.storeProvider = provider;
  }

  public static ProvideSettingsDataStoreFactory create(javax.inject.Provider<ContentStore> provider) {
    return new ProvideSettingsDataStoreFactory(provider);
  }

  public static MetadataManager provideContentStore(ContentStore contentStore) {
    // checkNotNullFromProvides throws a NullPointerException if the binding yields null.
    return Preconditions.checkNotNullFromProvides(AppModule.bindContentStore(contentStore));
  }

  @Override
  public MetadataManager get() {
    return provideContentStore(this.storeProvider.get());
  }
}
