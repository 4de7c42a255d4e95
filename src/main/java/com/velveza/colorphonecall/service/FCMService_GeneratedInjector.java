/*
 * Declares the hook a Dagger component implements to inject an FCMService.
 */
package com.velveza.colorphonecall.service;

public interface FCMService_GeneratedInjector {
  void injectFCMService(FCMService fcmService);
}
