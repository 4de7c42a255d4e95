/*
 * Registers LanguageViewModel for Hilt by its fully qualified class name. BindsModule places it in
 * the @HiltViewModelMap map, and KeyModule adds the name to the key set.
 */
package com.velveza.colorphonecall.presentation.screen.language;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LanguageViewModel_HiltModules {
  private LanguageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velveza.colorphonecall.presentation.screen.language.LanguageViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LanguageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This literal must equal the @StringKey on BindsModule.binds. A mismatch would separate the
      // key-set entry from the map entry it is meant to identify.
      return "com.velveza.colorphonecall.presentation.screen.language.LanguageViewModel";
    }
  }
}
