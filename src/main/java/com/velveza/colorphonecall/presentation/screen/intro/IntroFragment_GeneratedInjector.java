/*
 * Declares the method a Hilt component implements to inject IntroFragment's members.
 */
package com.velveza.colorphonecall.presentation.screen.intro;

public interface IntroFragment_GeneratedInjector {
  void injectIntroFragment(IntroFragment introFragment);
}
