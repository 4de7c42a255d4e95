/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), whose API is not served
 * here: only the members this project calls. There is no network: every ad request ends in the
 * SDK's own failure callback with a "no fill" LoadAdError, posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** The anchored banner as wide as asked, at the standard banner height. */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    // Fixed at 50. The SDK picks this height per device.
    return new AdSize(width, 50);
  }

  public int getWidthInPixels(Context context) {
    return (int) (width * context.getResources().getDisplayMetrics().density + 0.5f);
  }
}
