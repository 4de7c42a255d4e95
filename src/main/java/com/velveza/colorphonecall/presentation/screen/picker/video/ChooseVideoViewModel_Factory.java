/*
 * Supplies ChooseVideoViewModel objects to Dagger by pairing a stored AppPreferences provider with
 * a static constructor call in newInstance; create wraps a provider without querying it.
 */
package com.velveza.colorphonecall.presentation.screen.picker.video;

import com.velveza.colorphonecall.data.local.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseVideoViewModel_Factory implements Factory<ChooseVideoViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public ChooseVideoViewModel_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public ChooseVideoViewModel get() {
    // The provider is queried on every call, so each get builds a new view model from whatever
    // preferences object it returns.
    return newInstance(appPreferencesProvider.get());
  }

  public static ChooseVideoViewModel_Factory create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new ChooseVideoViewModel_Factory(appPreferencesProvider);
  }

  public static ChooseVideoViewModel newInstance(AppPreferences appPreferences) {
    return new ChooseVideoViewModel(appPreferences);
  }
}
