/*
 * Dagger factory for DefaultUserInteractionTracker. get() and newInstance() both build a new
 * tracker with no dependencies, so each call returns a different instance, and create() returns a
 * new factory.
 */
package com.raltalor.purple.android.tracking;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the DefaultUserInteractionTracker, which needs nothing.
 */
public final class DefaultUserInteractionTrackerFactory implements Factory<DefaultUserInteractionTracker> {

  public DefaultUserInteractionTrackerFactory() {
  }

  @Override
  public DefaultUserInteractionTracker get() {
    return newInstance();
  }

  public static DefaultUserInteractionTrackerFactory create() {
    return new DefaultUserInteractionTrackerFactory();
  }

  public static DefaultUserInteractionTracker newInstance() {
    return new DefaultUserInteractionTracker();
  }
}
