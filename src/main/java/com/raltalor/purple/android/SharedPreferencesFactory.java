/*
 * Dagger factory that calls its Context provider on each get and passes the result to
 * provideSharedPreferences, which asks androidx PreferenceManager for that context's default
 * preferences.
 */
package com.raltalor.purple.android;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the default SharedPreferences of the Context.
 */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  public static SharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    // The default preferences file is named after the context's package, so any Context of the
    // same app yields the same SharedPreferences data.
    return PreferenceManager.getDefaultSharedPreferences(context);
  }
}
