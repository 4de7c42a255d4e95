/*
 * Exposes ChooseImageViewModel's KeyModule.provide as a Dagger Factory of String; get delegates to
 * the static provide, which returns the key after a not-null check.
 */
package com.velveza.colorphonecall.presentation.screen.picker.image;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChooseImageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChooseImageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChooseImageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built when create first touches InstanceHolder, so the class loader creates it once without
     * any locking code here.
     */
    private static final ChooseImageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseImageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
