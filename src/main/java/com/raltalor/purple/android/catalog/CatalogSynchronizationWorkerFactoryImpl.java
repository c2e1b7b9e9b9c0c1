/*
 * Adapts the delegate factory to WorkerAssistedFactory, so a worker factory can call create with
 * WorkManager's context and parameters. The static create returns this adapter as a
 * Provider<Object> that always yields the same instance.
 */
package com.raltalor.purple.android.catalog;

import android.content.Context;
import androidx.work.WorkerParameters;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Creates the DaggerWorkerFactory's CatalogSynchronizationWorker through its delegate factory.
 */
public final class CatalogSynchronizationWorkerFactoryImpl implements WorkerAssistedFactory<CatalogSynchronizationWorker> {
  private final CatalogSynchronizationWorkerDelegateFactory delegateFactory;

  /**
   * Package-private; other code obtains this adapter through the static create.
   */
  CatalogSynchronizationWorkerFactoryImpl(CatalogSynchronizationWorkerDelegateFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CatalogSynchronizationWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<Object> create(CatalogSynchronizationWorkerDelegateFactory delegateFactory) {
    return InstanceFactory.create(new CatalogSynchronizationWorkerFactoryImpl(delegateFactory));
  }
}
