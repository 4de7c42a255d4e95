/*
 * Returns the key String from LanguageViewModel_HiltModules.KeyModule.provide(). Factory get()
 * simply delegates to the static provide(), which throws if the module yields null.
 */
package com.velveza.colorphonecall.presentation.screen.language;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the LanguageViewModel key string, so one shared instance is enough.
 */
public final class LanguageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LanguageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LanguageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created on the first create() call, because the JVM initializes this nested holder lazily
     * and only once.
     */
    private static final LanguageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanguageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
