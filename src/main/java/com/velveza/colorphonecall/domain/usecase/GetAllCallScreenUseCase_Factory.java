/*
 * Builds a GetAllCallScreenUseCase around a CallScreenDao. get() resolves the DAO from its
 * provider and passes it to newInstance, which can also be called directly with a DAO already in
 * hand.
 */
package com.velveza.colorphonecall.domain.usecase;

import com.velveza.colorphonecall.data.local.room.dao.CallScreenDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllCallScreenUseCase_Factory implements Factory<GetAllCallScreenUseCase> {
  private final Provider<CallScreenDao> daoProvider;

  public GetAllCallScreenUseCase_Factory(Provider<CallScreenDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public GetAllCallScreenUseCase get() {
    return newInstance(daoProvider.get());
  }

  public static GetAllCallScreenUseCase_Factory create(Provider<CallScreenDao> daoProvider) {
    return new GetAllCallScreenUseCase_Factory(daoProvider);
  }

  public static GetAllCallScreenUseCase newInstance(CallScreenDao dao) {
    // Each call constructs a new use case, and this class never keeps one for reuse.
    return new GetAllCallScreenUseCase(dao);
  }
}
