/*
 * Declares the hook a Dagger component implements to inject a SplashActivity.
 */
package com.velveza.colorphonecall.presentation.screen.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
