/*
 * Registers ChooseImageViewModel with Hilt through two Dagger modules: BindsModule places it in
 * the ViewModel map keyed by its full class name, and KeyModule adds the same name to the key set.
 */
package com.velveza.colorphonecall.presentation.screen.picker.image;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChooseImageViewModel_HiltModules {
  private ChooseImageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velveza.colorphonecall.presentation.screen.picker.image.ChooseImageViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ChooseImageViewModel vm);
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
      return "com.velveza.colorphonecall.presentation.screen.picker.image.ChooseImageViewModel";
    }
  }
}
