/*
 * Supplies AppPreferences from a Context through DataModule.INSTANCE.providePreferences, with the
 * same null check on the instance and static paths.
 */
package com.velveza.colorphonecall.di;

import android.content.Context;

import com.velveza.colorphonecall.data.local.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePreferencesFactory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvidePreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    // Construction only stores the provider, and the Context is fetched on each get() call.
    return providePreferences(contextProvider.get());
  }

  public static DataModule_ProvidePreferencesFactory create(Provider<Context> contextProvider) {
    return new DataModule_ProvidePreferencesFactory(contextProvider);
  }

  public static AppPreferences providePreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providePreferences(context));
  }
}
