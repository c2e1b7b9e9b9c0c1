/*
 * Supplies DaggerWorkerFactory instances to the dependency graph. get pulls the worker map from
 * the held provider on every call and passes it to newInstance, so each call builds a new factory
 * over the map as it is at that moment. create only wraps a provider, and newInstance builds a
 * factory straight from a map already in hand.
 */
package com.raltalor.purple.android.catalog;

import androidx.work.ListenableWorker;
import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

/**
 * Builds the DaggerWorkerFactory from the map of worker classes to their factories.
 */
public final class DaggerWorkerFactoryFactory implements Factory<DaggerWorkerFactory> {
  private final Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerAssistedFactory<?>>>> workerFactoriesProvider;

  public DaggerWorkerFactoryFactory(Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerAssistedFactory<?>>>> workerFactoriesProvider) {
    this.workerFactoriesProvider = workerFactoriesProvider;
  }

  @Override
  public DaggerWorkerFactory get() {
    // The provider is asked here and not in the constructor, so the map is resolved only when a
    // factory is actually requested.
    return newInstance(workerFactoriesProvider.get());
  }

  public static DaggerWorkerFactoryFactory create(Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerAssistedFactory<?>>>> workerFactoriesProvider) {
    return new DaggerWorkerFactoryFactory(workerFactoriesProvider);
  }

  public static DaggerWorkerFactory newInstance(Map<Class<? extends ListenableWorker>, Provider<WorkerAssistedFactory<?>>> workerFactories) {
    return new DaggerWorkerFactory(workerFactories);
  }
}
