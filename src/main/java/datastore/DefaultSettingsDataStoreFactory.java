package datastore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefaultSettingsDataStoreFactory implements Factory<DefaultSettingsDataStore> {

  public DefaultSettingsDataStoreFactory() {
  }

  @Override
  public DefaultSettingsDataStore get() {
    return newInstance();
  }

  public static DefaultSettingsDataStoreFactory create() {
    return new DefaultSettingsDataStoreFactory();
  }

  public static DefaultSettingsDataStore newInstance() {
    return new DefaultSettingsDataStore();
  }
}
