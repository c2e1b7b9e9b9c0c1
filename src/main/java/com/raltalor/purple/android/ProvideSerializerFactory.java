/*
 * Supplies a Serializer. get() and the static provideSerializer both call
 * AppModule.provideSerializer and null-check the result. create() always hands back the single
 * factory held by SerializerFactoryHolder.
 */
package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.simpleframework.xml.Serializer;

/**
 * Has no dependencies, so one shared factory instance suffices.
 */
public final class ProvideSerializerFactory implements Factory<Serializer> {
  /**
   * Delegates to provideSerializer, so the instance path and the static path behave the same.
   */
  @Override
  public Serializer get() {
    return provideSerializer();
  }

  public static ProvideSerializerFactory create() {
    // The holder class is loaded on the first create() call, so the instance is built lazily and
    // exactly once under JVM class-init rules.
    return SerializerFactoryHolder.INSTANCE;
  }

  /**
   * Each call still goes through AppModule, so the shared factory does not imply a shared
   * Serializer.
   */
  public static Serializer provideSerializer() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideSerializer());
  }

  private static final class SerializerFactoryHolder {
    /**
     * Built with the no-argument constructor, because the factory has no fields to fill.
     */
    private static final ProvideSerializerFactory INSTANCE = new ProvideSerializerFactory();
  }
}
