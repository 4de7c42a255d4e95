/*
 * Supplies MainViewModel objects to Dagger from two stored providers, one for AppRepository and
 * one for GetAllCallScreenUseCase. get pulls a value from each and passes both to the static
 * newInstance, which calls the constructor; create only wraps the providers.
 */
package com.velveza.colorphonecall.presentation.screen.main;

import com.velveza.colorphonecall.data.local.AppRepository;
import com.velveza.colorphonecall.domain.usecase.GetAllCallScreenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<GetAllCallScreenUseCase> getAllCallScreenUseCaseProvider;

  public MainViewModel_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<GetAllCallScreenUseCase> getAllCallScreenUseCaseProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.getAllCallScreenUseCaseProvider = getAllCallScreenUseCaseProvider;
  }

  @Override
  public MainViewModel get() {
    // Arguments are fetched in constructor order, repository first; both providers are queried on
    // every call, so each get builds a new view model.
    return newInstance(appRepositoryProvider.get(), getAllCallScreenUseCaseProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AppRepository> appRepositoryProvider,
      Provider<GetAllCallScreenUseCase> getAllCallScreenUseCaseProvider) {
    return new MainViewModel_Factory(appRepositoryProvider, getAllCallScreenUseCaseProvider);
  }

  public static MainViewModel newInstance(AppRepository appRepository,
      GetAllCallScreenUseCase getAllCallScreenUseCase) {
    return new MainViewModel(appRepository, getAllCallScreenUseCase);
  }
}
