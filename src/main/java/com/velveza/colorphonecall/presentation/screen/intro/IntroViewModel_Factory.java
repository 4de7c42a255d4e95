/*
 * Creates IntroViewModel from a single AppRepository. get() resolves the repository from its
 * provider and delegates to newInstance, which a caller that already holds a repository can use
 * directly.
 */
package com.velveza.colorphonecall.presentation.screen.intro;

import com.velveza.colorphonecall.data.local.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  private final Provider<AppRepository> appRepositoryProvider;

  public IntroViewModel_Factory(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public IntroViewModel get() {
    return newInstance(appRepositoryProvider.get());
  }

  public static IntroViewModel_Factory create(Provider<AppRepository> appRepositoryProvider) {
    return new IntroViewModel_Factory(appRepositoryProvider);
  }

  public static IntroViewModel newInstance(AppRepository appRepository) {
    // A new IntroViewModel is constructed on every call, and this class keeps no instance.
    return new IntroViewModel(appRepository);
  }
}
