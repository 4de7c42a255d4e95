/*
 * Registers LanguageIntroViewModel with Hilt through two Dagger modules: BindsModule puts it into
 * the ViewModel map keyed by its full class name, and KeyModule adds that same name to the key
 * set.
 */
package com.velveza.colorphonecall.presentation.screen.language.intro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LanguageIntroViewModel_HiltModules {
  private LanguageIntroViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velveza.colorphonecall.presentation.screen.language.intro.LanguageIntroViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LanguageIntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Kept identical to the StringKey on BindsModule.binds, so the key set and the map name the
      // same view model.
      return "com.velveza.colorphonecall.presentation.screen.language.intro.LanguageIntroViewModel";
    }
  }
}
