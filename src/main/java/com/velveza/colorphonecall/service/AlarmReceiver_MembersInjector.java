/*
 * Fills an AlarmReceiver's appPreferences field. injectMembers fetches one AppPreferences from the
 * provider on each call and hands it to the static setter, which can also be called directly with
 * an existing value.
 */
package com.velveza.colorphonecall.service;

import com.velveza.colorphonecall.data.local.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmReceiver_MembersInjector implements MembersInjector<AlarmReceiver> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public AlarmReceiver_MembersInjector(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<AlarmReceiver> create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new AlarmReceiver_MembersInjector(appPreferencesProvider);
  }

  @Override
  public void injectMembers(AlarmReceiver instance) {
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, so appPreferences must stay visible within this package, and each
   * call overwrites any earlier value.
   */
  public static void injectAppPreferences(AlarmReceiver instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
