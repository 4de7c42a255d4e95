/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), whose API is not served
 * here: only the members this project calls. There is no network: every ad request ends in the
 * SDK's own failure callback with a "no fill" LoadAdError, posted on the main looper.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
  public MediaView(Context context) {
    super(context);
  }

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
