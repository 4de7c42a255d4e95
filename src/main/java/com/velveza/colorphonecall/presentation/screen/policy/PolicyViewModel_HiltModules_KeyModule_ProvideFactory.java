/*
 * Wraps KeyModule.provide as a Dagger factory for the PolicyViewModel key string. create always
 * returns one shared instance, and each get call delegates to provide.
 */
package com.velveza.colorphonecall.presentation.screen.policy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PolicyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PolicyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if the module method returns null, so a null key never enters the key set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PolicyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PolicyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PolicyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
