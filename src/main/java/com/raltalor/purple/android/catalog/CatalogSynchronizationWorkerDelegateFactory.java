/*
 * Holds the CatalogSynchronizer's provider and combines it with the Context and WorkerParameters
 * that WorkManager supplies. It builds a new worker on each get call and resolves the synchronizer
 * at that call.
 */
package com.raltalor.purple.android.catalog;

import android.content.Context;
import androidx.work.WorkerParameters;
import javax.inject.Provider;

/**
 * Builds a CatalogSynchronizationWorker from WorkManager's arguments and the CatalogSynchronizer.
 */
public final class CatalogSynchronizationWorkerDelegateFactory {
  private final Provider<CatalogSynchronizer> catalogSynchronizerProvider;

  public CatalogSynchronizationWorkerDelegateFactory(Provider<CatalogSynchronizer> catalogSynchronizerProvider) {
    this.catalogSynchronizerProvider = catalogSynchronizerProvider;
  }

  public CatalogSynchronizationWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, catalogSynchronizerProvider.get());
  }

  public static CatalogSynchronizationWorkerDelegateFactory create(Provider<CatalogSynchronizer> catalogSynchronizerProvider) {
    return new CatalogSynchronizationWorkerDelegateFactory(catalogSynchronizerProvider);
  }

  /**
   * Direct constructor call that get ends in, taking a synchronizer that is already resolved.
   */
  public static CatalogSynchronizationWorker newInstance(Context appContext, WorkerParameters params, CatalogSynchronizer catalogSynchronizer) {
    return new CatalogSynchronizationWorker(appContext, params, catalogSynchronizer);
  }
}
