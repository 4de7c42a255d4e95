/*
 * Supplies PolicyViewModel instances to Dagger. The view model takes no dependencies, so one
 * shared factory serves every request, and each get call builds a new object.
 */
package com.velveza.colorphonecall.presentation.screen.policy;

import dagger.internal.Factory;

public final class PolicyViewModel_Factory implements Factory<PolicyViewModel> {
  @Override
  public PolicyViewModel get() {
    return newInstance();
  }

  public static PolicyViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PolicyViewModel newInstance() {
    return new PolicyViewModel();
  }

  /**
   * Holds the shared factory, which the JVM creates on first use of create.
   */
  private static final class InstanceHolder {
    private static final PolicyViewModel_Factory INSTANCE = new PolicyViewModel_Factory();
  }
}
