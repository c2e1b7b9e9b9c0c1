package com.raltalor.purple.android;

import com.raltalor.purple.android.entitlement.PurpleUserManager;
import com.raltalor.purple.android.entitlement.User;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Exposes the PurpleUserManager binding under the User type.
 */
public final class UserFactory implements Factory<User> {
  private final Provider<PurpleUserManager> managerProvider;

  public UserFactory(Provider<PurpleUserManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public User get() {
    // The manager is fetched on every call.
    return provideUser(managerProvider.get());
  }

  public static UserFactory create(Provider<PurpleUserManager> managerProvider) {
    return new UserFactory(managerProvider);
  }

  /**
   * Static so callers holding a manager can skip the factory.
   */
  public static User provideUser(PurpleUserManager manager) {
    return Preconditions.e(AppModule.bindUser(manager));
  }
}
