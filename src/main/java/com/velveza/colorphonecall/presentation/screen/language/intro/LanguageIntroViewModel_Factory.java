/*
 * Supplies LanguageIntroViewModel objects to Dagger by pairing a stored AppRepository provider
 * with a static constructor call in newInstance.
 */
package com.velveza.colorphonecall.presentation.screen.language.intro;

import com.velveza.colorphonecall.data.local.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageIntroViewModel_Factory implements Factory<LanguageIntroViewModel> {
  private final Provider<AppRepository> homeRepositoryProvider;

  public LanguageIntroViewModel_Factory(Provider<AppRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public LanguageIntroViewModel get() {
    // The provider is queried on every call, so each get builds a new view model from whatever
    // repository the provider returns at that moment.
    return newInstance(homeRepositoryProvider.get());
  }

  public static LanguageIntroViewModel_Factory create(
      Provider<AppRepository> homeRepositoryProvider) {
    return new LanguageIntroViewModel_Factory(homeRepositoryProvider);
  }

  public static LanguageIntroViewModel newInstance(AppRepository homeRepository) {
    return new LanguageIntroViewModel(homeRepository);
  }
}
