/*
 * Declares the hook a Dagger component implements to inject a CallStateService.
 */
package com.velveza.colorphonecall.service;

public interface CallStateService_GeneratedInjector {
  void injectCallStateService(CallStateService callStateService);
}
