/*
 * Supplies ReaderStateHolder, which has no dependencies.
 */
package storytelling;

import dagger.internal.Factory;

/**
 * Builds the ReaderStateHolder, which needs nothing.
 */
public final class ReaderStateHolderFactory implements Factory<ReaderStateHolder> {
  @Override
  public ReaderStateHolder get() {
    return newInstance();
  }

  public static ReaderStateHolderFactory create() {
    return new ReaderStateHolderFactory();
  }

  /**
   * Every call, and so every get(), builds a new holder; nothing here shares one between callers.
   */
  public static ReaderStateHolder newInstance() {
    return new ReaderStateHolder();
  }
}
