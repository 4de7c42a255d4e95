/*
 * Fills an FCMService's appPreferences field. injectMembers fetches one AppPreferences from the
 * provider on each call and hands it to the static setter, which can also be called directly with
 * an existing value.
 */
package com.velveza.colorphonecall.service;

import com.velveza.colorphonecall.data.local.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FCMService_MembersInjector implements MembersInjector<FCMService> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public FCMService_MembersInjector(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<FCMService> create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new FCMService_MembersInjector(appPreferencesProvider);
  }

  @Override
  public void injectMembers(FCMService instance) {
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, so appPreferences must stay visible within this package, and each
   * call overwrites any earlier value.
   */
  public static void injectAppPreferences(FCMService instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
