/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), whose API is not served
 * here: only the members this project calls. There is no network: every ad request ends in the
 * SDK's own failure callback with a "no fill" LoadAdError, posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
  private MobileAds() {}

  /** Initialization completes at once; the listener hears it on the main looper. */
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
    });
  }

  /**
   * Ignored, so no request setting takes effect.
   */
  public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {}
}
