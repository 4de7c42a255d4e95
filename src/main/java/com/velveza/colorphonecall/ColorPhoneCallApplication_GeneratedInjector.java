/*
 * Declares one method that a component implements to inject a ColorPhoneCallApplication instance.
 */
package com.velveza.colorphonecall;

public interface ColorPhoneCallApplication_GeneratedInjector {
  void injectColorPhoneCallApplication(ColorPhoneCallApplication colorPhoneCallApplication);
}
