/*
 * Supplies a CallScreenDatabase built from an Android Context. get() asks the context provider for
 * a Context and passes it to DataModule.INSTANCE.provideCallScreenDatabase.
 */
package com.velveza.colorphonecall.di;

import android.content.Context;

import com.velveza.colorphonecall.data.local.room.CallScreenDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideCallScreenDatabaseFactory implements Factory<CallScreenDatabase> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvideCallScreenDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CallScreenDatabase get() {
    // This class keeps no instance, so each get() call invokes the module method again.
    return provideCallScreenDatabase(contextProvider.get());
  }

  public static DataModule_ProvideCallScreenDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DataModule_ProvideCallScreenDatabaseFactory(contextProvider);
  }

  public static CallScreenDatabase provideCallScreenDatabase(Context context) {
    // A null result from the module method fails here with NullPointerException, not later at the
    // caller.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideCallScreenDatabase(context));
  }
}
