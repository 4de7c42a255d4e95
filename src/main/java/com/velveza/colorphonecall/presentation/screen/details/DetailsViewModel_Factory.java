/*
 * Creates DetailsViewModel from an AppRepository and an InsertCallScreenUseCase, each taken from
 * its own provider. create() only wraps the providers, so no dependency is resolved until get()
 * runs. get() then delegates to newInstance, which can also be called directly.
 */
package com.velveza.colorphonecall.presentation.screen.details;

import com.velveza.colorphonecall.data.local.AppRepository;
import com.velveza.colorphonecall.domain.usecase.InsertCallScreenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsViewModel_Factory implements Factory<DetailsViewModel> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<InsertCallScreenUseCase> insertCallScreenUseCaseProvider;

  public DetailsViewModel_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<InsertCallScreenUseCase> insertCallScreenUseCaseProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.insertCallScreenUseCaseProvider = insertCallScreenUseCaseProvider;
  }

  @Override
  public DetailsViewModel get() {
    // Arguments are evaluated left to right, so the repository is requested before the use case.
    // Each get() call yields a new ViewModel built from whatever the two providers return at that
    // moment.
    return newInstance(appRepositoryProvider.get(), insertCallScreenUseCaseProvider.get());
  }

  public static DetailsViewModel_Factory create(Provider<AppRepository> appRepositoryProvider,
      Provider<InsertCallScreenUseCase> insertCallScreenUseCaseProvider) {
    return new DetailsViewModel_Factory(appRepositoryProvider, insertCallScreenUseCaseProvider);
  }

  /**
   * The parameter order follows DetailsViewModel's constructor. Because the two types differ,
   * swapping them would not compile.
   */
  public static DetailsViewModel newInstance(AppRepository appRepository,
      InsertCallScreenUseCase insertCallScreenUseCase) {
    return new DetailsViewModel(appRepository, insertCallScreenUseCase);
  }
}
