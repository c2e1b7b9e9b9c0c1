/*
 * Adapts the PurpleUserManager binding to the UserManager type: get resolves the provider and
 * passes the manager through provideUser to AppModule.bindUser.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.entitlement.PurpleUserManager;
import com.raltalor.purple.android.entitlement.UserManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the PurpleUserManager binding under the UserManager type.
 */
public final class ProvideUserManagerFactory implements Factory<UserManager> {
  private final Provider<PurpleUserManager> managerProvider;

  public ProvideUserManagerFactory(Provider<PurpleUserManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public UserManager get() {
    // The manager is fetched on every call.
    return provideUser(managerProvider.get());
  }

  /**
   * Does the same as the constructor; the provider is stored here and not resolved.
   */
  public static ProvideUserManagerFactory create(Provider<PurpleUserManager> managerProvider) {
    return new ProvideUserManagerFactory(managerProvider);
  }

  /**
   * Static so callers holding a manager can skip the factory.
   */
  public static UserManager provideUser(PurpleUserManager manager) {
    // A null from AppModule.bindUser makes checkNotNullFromProvides throw a NullPointerException,
    // both here and through get.
    return Preconditions.checkNotNullFromProvides(AppModule.bindUser(manager));
  }
}
