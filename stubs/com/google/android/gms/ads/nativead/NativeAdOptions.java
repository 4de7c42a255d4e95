/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), whose API is not served
 * here: only the members this project calls. There is no network: every ad request ends in the
 * SDK's own failure callback with a "no fill" LoadAdError, posted on the main looper.
 */
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
  public static final int NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3;

  private NativeAdOptions() {}

  public static final class Builder {
    /**
     * The ratio is not kept.
     */
    public Builder setMediaAspectRatio(int mediaAspectRatio) {
      return this;
    }

    public NativeAdOptions build() {
      return new NativeAdOptions();
    }
  }
}
