/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), whose API is not served
 * here: only the members this project calls. There is no network: every ad request ends in the
 * SDK's own failure callback with a "no fill" LoadAdError, posted on the main looper.
 */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
  private RequestConfiguration() {}

  public static class Builder {
    /**
     * The ids are not kept.
     */
    public Builder setTestDeviceIds(List<String> testDeviceIds) {
      return this;
    }

    public RequestConfiguration build() {
      return new RequestConfiguration();
    }
  }
}
