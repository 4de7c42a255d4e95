/*
 * Declares the method a Hilt component implements to inject LanguageActivity's members.
 */
package com.velveza.colorphonecall.presentation.screen.language;

public interface LanguageActivity_GeneratedInjector {
  void injectLanguageActivity(LanguageActivity languageActivity);
}
