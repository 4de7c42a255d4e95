/*
 * Declares the hook a Dagger component implements to inject a PolicyActivity.
 */
package com.velveza.colorphonecall.presentation.screen.policy;

public interface PolicyActivity_GeneratedInjector {
  void injectPolicyActivity(PolicyActivity policyActivity);
}
