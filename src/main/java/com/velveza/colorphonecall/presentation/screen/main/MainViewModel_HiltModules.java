/*
 * Registers MainViewModel with Hilt through two Dagger modules: BindsModule binds it into the
 * ViewModel map under its full class name, and KeyModule contributes that name to the key set.
 */
package com.velveza.colorphonecall.presentation.screen.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velveza.colorphonecall.presentation.screen.main.MainViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay equal to the StringKey on BindsModule.binds so both bindings refer to one view
      // model.
      return "com.velveza.colorphonecall.presentation.screen.main.MainViewModel";
    }
  }
}
