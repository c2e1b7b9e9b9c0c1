package com.raltalor.purple.android;

/**
 * Holds a method that does nothing.
 */
public final class NoOpStartup {
  /**
   * Intentionally empty; calling it has no effect.
   */
  public static void doNothing() {

  }
}
