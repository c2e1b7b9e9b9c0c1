/*
 * Supplies a new DefaultSettingsDataStore, typed as ContentStore, each time the store is
 * requested.
 */
package datastore;

import dagger.internal.Factory;
import metadata.ContentStore;

/**
 * Builds a DefaultSettingsDataStore, supplied as the ContentStore.
 */
public final class DefaultSettingsDataStoreFactory implements Factory<ContentStore> {

  @Override
  public ContentStore get() {
    return newInstance();
  }

  public static DefaultSettingsDataStoreFactory create() {
    return new DefaultSettingsDataStoreFactory();
  }

  /**
   * The store has no dependencies, so get() and direct callers share this one construction path.
   */
  public static ContentStore newInstance() {
    return new DefaultSettingsDataStore();
  }
}
