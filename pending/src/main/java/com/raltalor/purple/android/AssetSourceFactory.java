package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import metadata.ContentStore;
import metadata.MetadataManager;

/**
 * Dagger factory that exposes the ContentStore as a MetadataManager. It creates no new object; the
 * binding hands back the same instance it receives.
 */
public final class AssetSourceFactory implements Factory<MetadataManager> {
  private final ub.a_2<ContentStore> storeProvider;

  public AssetSourceFactory(ub.a_2<ContentStore> provider) {
    this.storeProvider = provider;
  }

  public static AssetSourceFactory create(ub.a_2<ContentStore> provider) {
    return new AssetSourceFactory(provider);
  }

  public static MetadataManager provideContentStore(ContentStore contentStore) {
    return Preconditions.e(AppModule.bindContentStore(contentStore));
  }

  @Override
  public MetadataManager get() {
    return provideContentStore(this.storeProvider.get());
  }
}
