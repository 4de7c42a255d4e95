/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), whose API is not served
 * here: only the members this project calls. There is no network: every ad request ends in the
 * SDK's own failure callback with a "no fill" LoadAdError, posted on the main looper.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

public abstract class NativeAd {
  public abstract Bundle getExtras();

  public abstract String getStore();

  public abstract String getAdvertiser();

  public abstract String getHeadline();

  public abstract String getBody();

  public abstract String getCallToAction();

  public abstract Double getStarRating();

  public abstract Image getIcon();

  public abstract void destroy();

  public abstract static class Image {
    public abstract Drawable getDrawable();
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }
}
