/*
 * Supplies the string that SplashViewModel_HiltModules.KeyModule.provide returns, and fails if
 * that string is null. create hands out one lazily created instance through the holder class, and
 * get and the static provide both go through the same null check.
 */
package com.velveza.colorphonecall.presentation.screen.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the SplashViewModel key string, so one shared instance is enough.
 */
public final class SplashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SplashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SplashViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SplashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SplashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
