/*
 * A dagger Factory for DefaultContentAccessor, which needs no dependencies; each get call builds a
 * new one.
 */
package content;

import dagger.internal.Factory;

/**
 * Builds the DefaultContentAccessor, which needs nothing.
 */
public final class DefaultContentAccessorFactory implements Factory<DefaultContentAccessor> {
  @Override
  public DefaultContentAccessor get() {
    return newInstance();
  }

  public static DefaultContentAccessorFactory create() {
    return new DefaultContentAccessorFactory();
  }

  /**
   * Used by get.
   */
  public static DefaultContentAccessor newInstance() {
    return new DefaultContentAccessor();
  }
}
