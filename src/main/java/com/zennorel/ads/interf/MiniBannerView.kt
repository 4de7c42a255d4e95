package com.zennorel.ads.interf

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zennorel.ads.data.AdPlacement

/**
 * One banner of one network. create starts loading and returns the view the caller adds to
 * container (null when there is none); listener hears the load's result.
 */
interface MiniBannerView {
    /**
     * The AdMob and MAX versions never return null and do not use container. The view is returned
     * before loading ends.
     */
    fun create(
        activity: Activity,
        container: ViewGroup,
        listener: MiniBannerAdListener,
        enableCollapsible: Boolean,
        placement: AdPlacement,
    ): View?

    fun createByContext(
        context: Context,
        container: ViewGroup,
        listener: MiniBannerAdListener,
        enableCollapsible: Boolean,
    ): View?
}
