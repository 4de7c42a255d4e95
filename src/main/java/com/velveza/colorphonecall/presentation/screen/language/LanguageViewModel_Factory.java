/*
 * Creates LanguageViewModel from an AppRepository, held under the field name
 * homeRepositoryProvider. create() only stores the provider, and get() resolves it and delegates
 * to newInstance.
 */
package com.velveza.colorphonecall.presentation.screen.language;

import com.velveza.colorphonecall.data.local.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  private final Provider<AppRepository> homeRepositoryProvider;

  public LanguageViewModel_Factory(Provider<AppRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public LanguageViewModel get() {
    // The repository is requested on each call, so every LanguageViewModel built here receives
    // whatever instance the provider returns at that moment.
    return newInstance(homeRepositoryProvider.get());
  }

  public static LanguageViewModel_Factory create(Provider<AppRepository> homeRepositoryProvider) {
    return new LanguageViewModel_Factory(homeRepositoryProvider);
  }

  public static LanguageViewModel newInstance(AppRepository homeRepository) {
    return new LanguageViewModel(homeRepository);
  }
}
