/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), whose API is not served
 * here: only the members this project calls. There is no network: every ad request ends in the
 * SDK's own failure callback with a "no fill" LoadAdError, posted on the main looper.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
  public LoadAdError(int code, String message, String domain) {
    super(code, message, domain);
  }
}
