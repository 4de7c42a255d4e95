/*
 * Registers DetailsViewModel with Hilt's ViewModel support in two parts. BindsModule puts it into
 * the @HiltViewModelMap multibound map, keyed by its fully qualified class name. KeyModule adds
 * that same name to the key set.
 */
package com.velveza.colorphonecall.presentation.screen.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DetailsViewModel_HiltModules {
  private DetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velveza.colorphonecall.presentation.screen.details.DetailsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velveza.colorphonecall.presentation.screen.details.DetailsViewModel";
    }
  }
}
