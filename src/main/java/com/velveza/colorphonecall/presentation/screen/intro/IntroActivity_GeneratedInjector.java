/*
 * Declares the method a Hilt component implements to inject IntroActivity's members.
 */
package com.velveza.colorphonecall.presentation.screen.intro;

public interface IntroActivity_GeneratedInjector {
  void injectIntroActivity(IntroActivity introActivity);
}
