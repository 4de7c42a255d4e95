/*
 * Hands out the String from IntroViewModel_HiltModules.KeyModule.provide(). get() and the static
 * provide() give the same value, and a null from the module fails at once in
 * checkNotNullFromProvides.
 */
package com.velveza.colorphonecall.presentation.screen.intro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the IntroViewModel key string, so one shared instance is enough.
 */
public final class IntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IntroViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder only on the first create() call, so the instance is built
     * lazily without explicit locking.
     */
    private static final IntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IntroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
