/*
 * Wraps a PurpleKioskContext supplier so callers receive a KioskContext. get() obtains the
 * concrete context, passes it through AppModule.provideKioskContext and returns the result only if
 * it is non-null.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;
import dagger.internal.Preconditions;

/**
 * Exposes PurpleKioskContext under the KioskContext interface; the scope decides whether get()
 * returns the same instance each time.
 */
public final class ProvideKioskContextFactory implements dagger.internal.Factory<KioskContext> {
  /**
   * Queried on every get(). This factory holds no KioskContext of its own between calls.
   */
  private final javax.inject.Provider<PurpleKioskContext> contextProvider;

  public ProvideKioskContextFactory(javax.inject.Provider<PurpleKioskContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Returns a new factory on each call, wrapping the same provider reference.
   */
  public static ProvideKioskContextFactory create(javax.inject.Provider<PurpleKioskContext> contextProvider) {
    return new ProvideKioskContextFactory(contextProvider);
  }

  public static KioskContext provideKioskContext(PurpleKioskContext context) {
    // Preconditions.checkNotNullFromProvides rejects a null result from provideKioskContext.
    return Preconditions.checkNotNullFromProvides(AppModule.provideKioskContext(context));
  }

  @Override
  public KioskContext get() {
    return provideKioskContext(contextProvider.get());
  }
}
