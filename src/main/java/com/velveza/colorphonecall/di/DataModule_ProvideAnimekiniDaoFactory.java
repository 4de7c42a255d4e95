/*
 * Supplies a CallScreenDao by taking a CallScreenDatabase from its provider and passing it to
 * DataModule.INSTANCE.provideAnimekiniDao. The instance path (get) and the static path
 * (provideAnimekiniDao) end in the same module call, so both apply the same null check.
 */
package com.velveza.colorphonecall.di;

import com.velveza.colorphonecall.data.local.room.CallScreenDatabase;
import com.velveza.colorphonecall.data.local.room.dao.CallScreenDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAnimekiniDaoFactory implements Factory<CallScreenDao> {
  private final Provider<CallScreenDatabase> databaseProvider;

  public DataModule_ProvideAnimekiniDaoFactory(Provider<CallScreenDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CallScreenDao get() {
    return provideAnimekiniDao(databaseProvider.get());
  }

  public static DataModule_ProvideAnimekiniDaoFactory create(
      Provider<CallScreenDatabase> databaseProvider) {
    return new DataModule_ProvideAnimekiniDaoFactory(databaseProvider);
  }

  public static CallScreenDao provideAnimekiniDao(CallScreenDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null DAO never reaches a consumer.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAnimekiniDao(database));
  }
}
