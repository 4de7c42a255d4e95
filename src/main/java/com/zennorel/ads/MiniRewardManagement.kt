/*
 * Loads and shows reward ads by config key. load reads the key's unit list from ConfigManager and
 * hands back a pooled ad if one exists. Otherwise it passes a copy of the list to loadAds, which
 * tries units through createReward and pools the first ad that loads. show takes the pooled ad out
 * before showing it and tracks isShowingAds from its content callbacks. showAndReload starts the
 * next load straight after.
 */
package com.zennorel.ads

import android.app.Activity
import android.content.Context
import com.zennorel.ads.admob.AdmobRewardAdvertisement
import com.zennorel.ads.adx.AdxRewardAdvertisement
import com.zennorel.ads.data.AdUnitItem
import com.zennorel.ads.data.ConfigManager
import com.zennorel.ads.interf.MiniRewardAdCallback
import com.zennorel.ads.interf.MiniRewardAdvertisement
import com.zennorel.ads.interf.MiniRewardContentCallback
import com.zennorel.ads.interf.MiniRewardItem
import com.zennorel.ads.interf.MiniRewardItemCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps at most one loaded reward ad per config key, loaded from the key's enabled units in order,
 * falling back to the next unit on failure.
 */
class MiniRewardManagement(context: Context) {
    private val configManager: ConfigManager = ConfigManager.getInstance(context)
    private val adsPool: MutableMap<String, MiniRewardAdvertisement> = ConcurrentHashMap()
    /**
     * True from the moment the ad shows until it is dismissed or fails to show; only show's
     * callbacks change it.
     */
    var isShowingAds = false
        private set

    /**
     * Null for an unknown or disabled network; AppLovin has no reward ads here.
     */
    private fun createReward(adUnit: AdUnitItem): MiniRewardAdvertisement? {
        val network = AdNetwork.fromName(adUnit.adNetwork)
        val disabledNetworks = configManager.adManagement?.adConfig?.disabledNetworks
        return when {
            // The != true test lets the network through when the config, its ad config or the
            // disabled list is missing.
            network == AdNetwork.ADMOB && disabledNetworks?.contains(AdNetwork.ADMOB) != true ->
                AdmobRewardAdvertisement.fromUnit(adUnit.adUnit)

            network == AdNetwork.AD_MANAGER && disabledNetworks?.contains(AdNetwork.AD_MANAGER) != true ->
                AdxRewardAdvertisement.fromUnit(adUnit.adUnit)

            else -> null
        }
    }

    /**
     * Each pass drops the unit it tries, so the chain ends with one failure once no enabled unit is
     * left.
     */
    private fun loadAds(activity: Activity, units: MutableList<AdUnitItem>, callback: MiniRewardAdCallback) {
        // Example: units are A enabled, B disabled, C enabled. A is removed and tried; if it
        // fails, the next pass skips B and tries C. If C fails too, no enabled unit is left and
        // the caller gets this failure.
        val adUnit = units.firstOrNull { it.enable } ?: run {
            callback.onAdFailedToLoad("No reward ad unit left")
            return
        }
        units.remove(adUnit)
        // A unit whose network is unsupported or disabled is skipped without a load attempt.
        val reward = createReward(adUnit) ?: run {
            loadAds(activity, units, callback)
            return
        }
        reward.load(activity, object : MiniRewardAdCallback {
            override fun onAdLoaded(rewardAds: MiniRewardAdvertisement) {
                callback.onAdLoaded(rewardAds)
            }

            override fun onAdFailedToLoad(error: String) {
                // The unit's own error is dropped; the caller only hears the final failure above.
                loadAds(activity, units, callback)
            }
        })
    }

    /**
     * False for an unknown key, and also for a pooled ad that reports itself not loaded.
     */
    fun isRewardLoaded(configKey: String): Boolean = adsPool[configKey]?.isLoaded() == true

    fun load(activity: Activity, configKey: String, callback: MiniRewardAdCallback?) {
        // takeIf turns a disabled config into no config, so both cases end in the failure below.
        val units = configManager.adManagement?.takeIf { configManager.isEnable }?.adUnitResponse?.get(configKey)
        if (units.isNullOrEmpty()) {
            callback?.onAdFailedToLoad("No reward ad configured")
            return
        }
        // A pooled ad is returned without loading, but only after the config check has passed.
        adsPool[configKey]?.let {
            callback?.onAdLoaded(it)
            return
        }
        // A copy, so loadAds can remove tried units without changing the config's list.
        loadAds(activity, units.toMutableList(), object : MiniRewardAdCallback {
            override fun onAdLoaded(rewardAds: MiniRewardAdvertisement) {
                adsPool[configKey] = rewardAds
                callback?.onAdLoaded(rewardAds)
            }

            override fun onAdFailedToLoad(error: String) {
                callback?.onAdFailedToLoad(error)
            }
        })
    }

    /**
     * callback runs once, when the load ends either way.
     */
    fun load(activity: Activity, configKey: String, callback: Runnable?) {
        load(activity, configKey, object : MiniRewardAdCallback {
            override fun onAdLoaded(rewardAds: MiniRewardAdvertisement) {
                callback?.run()
            }

            override fun onAdFailedToLoad(error: String) {
                callback?.run()
            }
        })
    }

    fun load(activity: Activity, configKey: String) {
        // The cast selects the Runnable overload; a bare null would match both overloads.
        load(activity, configKey, null as Runnable?)
    }

    /**
     * The pooled ad is taken out and shown; the listener hears the reward, or the failure when
     * nothing is loaded or the ad fails to show.
     */
    fun show(activity: Activity, configKey: String, listener: RewardListener?) {
        // Removed before showing, so an ad is shown at most once and a failed show leaves nothing
        // pooled for the key.
        val reward = adsPool.remove(configKey)
        if (reward == null) {
            listener?.onRewardFail("No reward ad loaded")
            return
        }
        reward.show(activity, object : MiniRewardContentCallback {
            override fun onAdFailedToShowFullScreenContent(error: String) {
                isShowingAds = false
                listener?.onRewardFail(error)
            }

            override fun onAdShowedFullScreenContent() {
                isShowingAds = true
            }

            override fun onAdDismissedFullScreenContent() {
                isShowingAds = false
            }
        }, object : MiniRewardItemCallback {
            override fun onUserEarnedReward(rewardItem: MiniRewardItem) {
                listener?.onRewardAdded(rewardItem)
            }
        })
    }

    fun showAndReload(activity: Activity, configKey: String, listener: RewardListener?) {
        show(activity, configKey, listener)
        // Runs right after show is called, not after dismissal; show has already emptied the pool,
        // so this loads a fresh ad.
        load(activity, configKey)
    }

    fun clean() {
        adsPool.clear()
    }

    abstract class RewardListener {
        abstract fun onRewardAdded(rewardItem: MiniRewardItem)

        abstract fun onRewardFail(error: String)
    }
}
