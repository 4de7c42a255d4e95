/*
 * A plain AdRequest.Builder subclass that both loaders use to build requests.
 */
package com.zennorel.ads.admob

import com.google.android.gms.ads.AdRequest

class GoogleBiddingRequest : AdRequest.Builder()
