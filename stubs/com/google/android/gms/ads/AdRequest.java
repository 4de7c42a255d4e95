/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), whose API is not served
 * here: only the members this project calls. There is no network: every ad request ends in the
 * SDK's own failure callback with a "no fill" LoadAdError, posted on the main looper.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
  public static final int ERROR_CODE_NO_FILL = 3;

  protected AdRequest(Builder builder) {}

  public static class Builder {
    public Builder() {}

    /**
     * The bundle is dropped.
     */
    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest(this);
    }
  }
}
