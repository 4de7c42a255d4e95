/*
 * Declares the method a Hilt component implements to fill RateAndFeedbackBottomSheet's injected
 * members.
 */
package com.velveza.colorphonecall.presentation.components.bottomsheet;

public interface RateAndFeedbackBottomSheet_GeneratedInjector {
  void injectRateAndFeedbackBottomSheet(RateAndFeedbackBottomSheet rateAndFeedbackBottomSheet);
}
