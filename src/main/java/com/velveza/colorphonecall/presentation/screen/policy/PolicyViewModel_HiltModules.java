/*
 * Registers PolicyViewModel with Hilt's view-model lookup. BindsModule places the instance into a
 * map keyed by the class's full name, and KeyModule adds that same name to a key set. Both strings
 * must match exactly for a lookup by key to reach this binding.
 */
package com.velveza.colorphonecall.presentation.screen.policy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PolicyViewModel_HiltModules {
  private PolicyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class-name key to PolicyViewModel, so renaming or moving the class means changing
     * this key and the string in provide together.
     */
    @Binds
    @IntoMap
    @StringKey("com.velveza.colorphonecall.presentation.screen.policy.PolicyViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PolicyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velveza.colorphonecall.presentation.screen.policy.PolicyViewModel";
    }
  }
}
