/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), whose API is not served
 * here: only the members this project calls. There is no network: every ad request ends in the
 * SDK's own failure callback with a "no fill" LoadAdError, posted on the main looper.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
  private View callToActionView;
  private View headlineView;
  private MediaView mediaView;
  private View storeView;
  private View advertiserView;
  private View starRatingView;
  private View bodyView;
  private View iconView;

  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public View getCallToActionView() {
    return callToActionView;
  }

  public void setCallToActionView(View view) {
    callToActionView = view;
  }

  public View getHeadlineView() {
    return headlineView;
  }

  public void setHeadlineView(View view) {
    headlineView = view;
  }

  public MediaView getMediaView() {
    return mediaView;
  }

  public void setMediaView(MediaView view) {
    mediaView = view;
  }

  public View getStoreView() {
    return storeView;
  }

  public void setStoreView(View view) {
    storeView = view;
  }

  public View getAdvertiserView() {
    return advertiserView;
  }

  public void setAdvertiserView(View view) {
    advertiserView = view;
  }

  public View getStarRatingView() {
    return starRatingView;
  }

  public void setStarRatingView(View view) {
    starRatingView = view;
  }

  public View getBodyView() {
    return bodyView;
  }

  public void setBodyView(View view) {
    bodyView = view;
  }

  public View getIconView() {
    return iconView;
  }

  public void setIconView(View view) {
    iconView = view;
  }

  /**
   * Does nothing. The SDK's version binds the ad to the views set above.
   */
  public void setNativeAd(NativeAd nativeAd) {}
}
