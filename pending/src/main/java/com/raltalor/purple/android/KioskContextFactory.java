package com.raltalor.purple.android;

import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;
import dagger.internal.Preconditions;

/**
 * Exposes PurpleKioskContext under the KioskContext interface; the scope decides whether get()
 * returns the same instance each time.
 */
public final class KioskContextFactory implements dagger.internal.Factory<KioskContext> {
  private final ub.a_2<PurpleKioskContext> contextProvider;

  public KioskContextFactory(ub.a_2<PurpleKioskContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static KioskContextFactory create(ub.a_2<PurpleKioskContext> contextProvider) {
    return new KioskContextFactory(contextProvider);
  }

  public static KioskContext provideKioskContext(PurpleKioskContext context) {
    // Preconditions.e rejects a null result from bindKioskContext.
    return Preconditions.e(AppModule.bindKioskContext(context));
  }

  @Override
  public KioskContext get() {
    return provideKioskContext(contextProvider.get());
  }
}
