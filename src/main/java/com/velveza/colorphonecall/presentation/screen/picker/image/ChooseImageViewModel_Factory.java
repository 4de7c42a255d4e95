/*
 * Supplies ChooseImageViewModel objects to Dagger from stored providers of Application and
 * AppPreferences. get draws one value from each and hands them to the static newInstance, which
 * calls the constructor; create wraps the providers without querying them.
 */
package com.velveza.colorphonecall.presentation.screen.picker.image;

import android.app.Application;

import com.velveza.colorphonecall.data.local.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseImageViewModel_Factory implements Factory<ChooseImageViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public ChooseImageViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public ChooseImageViewModel get() {
    // Both providers are queried on every call, application first to match the constructor's
    // parameter order, so each get builds a separate view model.
    return newInstance(applicationProvider.get(), appPreferencesProvider.get());
  }

  public static ChooseImageViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new ChooseImageViewModel_Factory(applicationProvider, appPreferencesProvider);
  }

  public static ChooseImageViewModel newInstance(Application application,
      AppPreferences appPreferences) {
    return new ChooseImageViewModel(application, appPreferences);
  }
}
