/*
 * Fills a CallStateService's appRepository field. injectMembers fetches one AppRepository from the
 * provider on each call and hands it to the static setter, which can also be called directly with
 * an existing value.
 */
package com.velveza.colorphonecall.service;

import com.velveza.colorphonecall.data.local.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallStateService_MembersInjector implements MembersInjector<CallStateService> {
  private final Provider<AppRepository> appRepositoryProvider;

  public CallStateService_MembersInjector(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<CallStateService> create(
      Provider<AppRepository> appRepositoryProvider) {
    return new CallStateService_MembersInjector(appRepositoryProvider);
  }

  @Override
  public void injectMembers(CallStateService instance) {
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so appRepository must stay visible within this package, and each
   * call overwrites any earlier value.
   */
  public static void injectAppRepository(CallStateService instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
