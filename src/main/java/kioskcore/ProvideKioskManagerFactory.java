/*
 * Binds KioskStore to DefaultKioskManager: get takes the concrete manager from its provider, and
 * provide passes it back typed as a KioskStore.
 */
package kioskcore;

import com.raltalor.purple.android.kiosk.DefaultKioskManager;
import com.raltalor.purple.android.kiosk.KioskStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Exposes the DefaultKioskManager as the KioskStore.
 */
public final class ProvideKioskManagerFactory implements Factory<KioskStore> {
  private final Provider<DefaultKioskManager> defaultKioskManagerProvider;

  public ProvideKioskManagerFactory(Provider<DefaultKioskManager> defaultKioskManagerProvider) {
    this.defaultKioskManagerProvider = defaultKioskManagerProvider;
  }

  @Override
  public KioskStore get() {
    return provide(defaultKioskManagerProvider.get());
  }

  public static ProvideKioskManagerFactory create(Provider<DefaultKioskManager> defaultKioskManagerProvider) {
    return new ProvideKioskManagerFactory(defaultKioskManagerProvider);
  }

  /**
   * Returns the same reference, so code asking for KioskStore and code asking for
   * DefaultKioskManager share one object when DefaultKioskManager is scoped.
   */
  public static KioskStore provide(DefaultKioskManager defaultKioskManager) {
    return defaultKioskManager;
  }
}
