/*
 * Exposes LanguageIntroViewModel's KeyModule.provide as a Dagger Factory of String; get delegates
 * to the static provide, which returns the key after a not-null check.
 */
package com.velveza.colorphonecall.presentation.screen.language.intro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanguageIntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LanguageIntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LanguageIntroViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built when create first touches InstanceHolder, so the class loader creates it once without
     * any locking code here.
     */
    private static final LanguageIntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanguageIntroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
