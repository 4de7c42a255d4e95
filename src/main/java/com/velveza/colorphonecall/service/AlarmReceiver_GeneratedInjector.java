/*
 * Declares the hook a Dagger component implements to inject an AlarmReceiver.
 */
package com.velveza.colorphonecall.service;

public interface AlarmReceiver_GeneratedInjector {
  void injectAlarmReceiver(AlarmReceiver alarmReceiver);
}
