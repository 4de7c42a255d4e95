/*
 * Builds SplashViewModel objects for Dagger. Each get call pulls an AppRepository from the stored
 * provider and passes it to the constructor, and every create call makes a new factory.
 */
package com.velveza.colorphonecall.presentation.screen.splash;

import com.velveza.colorphonecall.data.local.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  /**
   * Queried once per get call, so whether view models share one repository depends on how that
   * provider is scoped.
   */
  private final Provider<AppRepository> appRepositoryProvider;

  public SplashViewModel_Factory(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance(appRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<AppRepository> appRepositoryProvider) {
    return new SplashViewModel_Factory(appRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the view model without a provider.
   */
  public static SplashViewModel newInstance(AppRepository appRepository) {
    return new SplashViewModel(appRepository);
  }
}
