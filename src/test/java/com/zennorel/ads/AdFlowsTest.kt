/*
 * Robolectric tests drive the ad library's banner, native, interstitial, reward and app-open flows
 * against a JSON ad config. They check what each slot and continuation does when ads are switched
 * off or never fill. Each test writes a config through use, or reloads the bundled asset through
 * useAsset, then starts a flow and drains or steps the main looper, since every Google ad request
 * here ends in a no-fill callback posted there. Assertions read view visibility, the AdView
 * children left in a container, and counters bumped by continuations. ConfigManager is shared
 * across tests, so useAsset also runs after each one.
 */
package com.zennorel.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.google.android.gms.ads.AdView
import com.velveza.colorphonecall.R as AppR
import com.velveza.colorphonecall.TestHost
import com.velveza.colorphonecall.ads.AdManager
import com.velveza.colorphonecall.ads.AdUnits
import com.velveza.colorphonecall.presentation.screen.language.intro.LanguageIntroActivity
import com.zennorel.ads.data.AdConfig
import com.zennorel.ads.data.AdManagement
import com.zennorel.ads.data.ConfigManager
import com.zennorel.ads.interf.MiniInterstitialContentCallback
import com.zennorel.ads.interf.MiniRewardItem
import com.zennorel.ads.util.isAdsEnable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdFlowsTest {
    /**
     * Both are getters, so each access reads TestHost.app and ConfigManager.getInstance(app)
     * afresh rather than keeping one instance.
     */
    private val app get() = TestHost.app
    private val configs get() = ConfigManager.getInstance(app)
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        TestHost.startProviders()
        // Each test gets a fresh plain Activity, which every flow below takes as its host.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MiniMobileAds.initializeAds(activity, app, null)
    }

    /** ConfigManager and the managers are process-wide: hand the next test the asset's config. */
    @After
    fun useAsset() {
        configs.clear()
        configs.resetConfig()
        configs.resetStates()
    }

    /**
     * The enable value is written bare so it parses as a JSON boolean, e.g. unit("admob", "x",
     * false) gives {"network":"admob","unit_id":"x","enable":false}.
     */
    private fun unit(network: String, id: String, enable: Boolean = true) =
        """{"network":"$network","unit_id":"$id","enable":$enable}"""

    /**
     * Replaces the whole config. Extra is spliced in right after the timeout, so it must start
     * with a comma: extra ","enable":false" gives
     * {"configs":{"timeout":30,"enable":false},"units":{...}}.
     */
    private fun use(units: String, extra: String = "") {
        configs.adManagement = AdManagement.fromJson("""{"configs":{"timeout":30$extra},"units":{$units}}""")
    }

    /**
     * Runs every task queued on the main looper, which is where the no-fill answers land.
     */
    private fun runNow() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lists the AdView children's unit ids in child order, showing which unit a container holds
     * right now.
     */
    private fun adViewUnits(container: FrameLayout) =
        container.children.filterIsInstance<AdView>().map { it.adUnitId }.toList()

    @Test
    fun configJsonRoundTrip() {
        val first = AdManagement.fromJson(
            """{"configs":{"enable":false,"interval":12,"enable_full_exit":false,"timeout":7,
            "disabled_networks":["applovin","nope",""],"screen_interval":3},
            "units":{"k":[${unit("applovin", "a", false)},${unit("admob", "b")}],"m":[${unit("admanager", "c")}]}}"""
        )!!
        val second = AdManagement.fromJson(AdManagement.toJson(first).toString())!!
        assertEquals(first.adUnitResponse, second.adUnitResponse)
        // Unit "a" is disabled yet survives parsing, and list order is kept through the round
        // trip.
        assertEquals(listOf("a", "b"), second.adUnitResponse!!["k"]!!.map { it.adUnit })
        assertEquals(AdConfig.toJson(first.adConfig).toString(), AdConfig.toJson(second.adConfig).toString())
        with(second.adConfig!!) {
            assertFalse(enable)
            assertEquals(listOf(12, 7, 3), listOf(adInterval, timeout, screenInterval))
            // "nope" and the empty name are dropped, so only applovin maps to a network.
            assertEquals(setOf(AdNetwork.APP_LOVIN), disabledNetworks)
        }
    }

    @Test
    fun configComesFromTheNamedAssetAndTheSwitchesFollowIt() {
        assertEquals("ads_config.json", MiniMobileAds.configuration.localJsonResFile)
        // useAsset followed by resetConfig reloads the asset config partway through the test.
        useAsset()
        configs.resetConfig()
        assertEquals(listOf("admob", "applovin"), configs.adManagement!!.adUnitResponse!!["full_inter"]!!.map { it.adNetwork })
        val screens = listOf(AdUnits.SPLASH, AdUnits.LANGUAGE, AdUnits.HOME, AdUnits.PERMISSION, AdUnits.DETAIL,
            AdUnits.CHOOSE_IMAGE, AdUnits.CHOOSE_VIDEO)
        screens.forEach { assertTrue(it, app.isAdsEnable(it)) }
        assertFalse(app.isAdsEnable("no_such_screen"))
        // The global switch turns every listed screen off at once.
        configs.setAdEnable(false)
        screens.forEach { assertFalse(it, app.isAdsEnable(it)) }
        // use replaces the whole config, so the earlier setAdEnable(false) no longer holds. Home,
        // with only a disabled unit, reads off; detail, with an enabled unit after a disabled one,
        // reads on.
        use(""""home":[${unit("admob", "h", false)}],"detail":[${unit("admob", "d", false)},${unit("admob", "e")}]""")
        assertFalse(app.isAdsEnable(AdUnits.HOME))
        assertTrue(app.isAdsEnable(AdUnits.DETAIL))
    }

    @Test
    fun screenSlotHidesWhenNoUnitFillsAndStaysEmptyWhenItsAdsAreOff() {
        fun languageSlot(): NativeAdView =
            Robolectric.buildActivity(LanguageIntroActivity::class.java).setup().get().findViewById(AppR.id.native_view)
        useAsset()
        val tried = languageSlot()
        // With the asset config the slot gets children while its request runs. Once runNow
        // delivers the no-fill, the slot is GONE.
        assertTrue(tried.childCount > 0)
        runNow()
        assertEquals(View.GONE, tried.visibility)

        // Language has only a disabled unit while native_language has an enabled one; the slot is
        // GONE and empty at once, without running the looper.
        use(""""language":[${unit("admob", "l", false)}],"native_language":[${unit("admob", "n")}]""")
        val off = languageSlot()
        assertEquals(View.GONE, off.visibility)
        assertEquals(0, off.childCount)
    }

    @Test
    fun bannersTryEnabledUnitsInOrderSkipDisabledNetworksThenHide() {
        // "off" is disabled and "max" sits on a disabled network, so requests go to "first", then
        // "second".
        use(""""b":[${unit("admob", "off", false)},${unit("applovin", "max")},${unit("admob", "first")},${unit("admanager", "second")}]""",
            ""","disabled_networks":["applovin"]""")
        val loads = listOf<(FrameLayout) -> Unit>(
            { MiniBannerManagement(activity).loadAndShowBanner(activity, it, "b", enableCollapsible = true) },
            { MiniBigBannerManagement(activity).loadAndShowBanner(activity, it, "b") },
        )
        for (load in loads) {
            // Drains leftover tasks so the queue holds only this container's request, which is why
            // runOneTask below delivers exactly first's failure.
            runNow()
            val container = FrameLayout(activity)
            load(container)
            assertEquals(View.VISIBLE, container.visibility)
            assertEquals(listOf("first"), adViewUnits(container))
            shadowOf(Looper.getMainLooper()).runOneTask()
            assertEquals("a failed unit's view leaves", listOf("second"), adViewUnits(container))
            // The no-fill for "second" leaves no unit to try, so the container is emptied and
            // hidden.
            runNow()
            assertEquals(emptyList<String>(), adViewUnits(container))
            assertEquals(View.GONE, container.visibility)
        }
    }

    @Test
    fun getNativeAndReloadAsksForTheNextAd() {
        use(""""n":[${unit("admob", "a")}]""")
        val ads = MiniAdvertisement.getInstance(activity)
        val looper = shadowOf(Looper.getMainLooper())
        runNow()
        // With nothing loaded, getNative returns null and queues no request, as the idle looper
        // shows.
        assertNull(ads.getNative(activity, "n"))
        assertTrue(looper.isIdle)
        assertNull(ads.getNativeAndReload(activity, "n"))
        assertFalse("no request for the next ad went out", looper.isIdle)
        // Drains the reload's no-fill before the test ends.
        runNow()
    }

    @Test
    fun switchesOffHideEverySlotAndHandControlBackAtOnce() {
        val units = """"k":[${unit("admob", "a")}],"off":[${unit("admob", "b", false)}]"""
        // Three ways a key is off: global enable false, the key's only unit disabled, or the key
        // absent from units.
        for ((config, key) in listOf(""","enable":false""" to "k", "" to "off", "" to "missing")) {
            use(units, config)
            val banner = FrameLayout(activity)
            val native = NativeAdView(activity)
            MiniBannerManagement(activity).loadAndShowBanner(activity, banner, key)
            MiniNativeManagement(activity).loadAndShowNative(activity, native, key, adType = NativeType.SMALL.value)
            // Both slots are hidden and the banner is empty synchronously, with no looper run.
            assertEquals(key, listOf(View.GONE, View.GONE, 0), listOf(banner.visibility, native.visibility, banner.childCount))
            var runs = 0
            MiniInterstitialManagement(activity).loadAndShowInterstitial(activity, false, key,
                MiniPreloadInterstitialManagement(activity), true) { runs++ }
            MiniRewardManagement(activity).load(activity, key) { runs++ }
            // Both continuations ran before their calls returned, with no looper run.
            assertEquals(key, 2, runs)
        }
    }

    @Test
    fun continuationsRunOnceOnNoFillAndOnTimeout() {
        // Under nofill both units answer no fill through the looper. Silent ends on an applovin
        // unit, the case the test name pairs with timeout.
        use(""""nofill":[${unit("admob", "a")},${unit("admanager", "b")}],"silent":[${unit("admob", "a")},${unit("applovin", "m")}]""")
        for (key in listOf("nofill", "silent")) {
            // Slots: 0 is load-and-show interstitial, 1 is preload show, 2 is loadNative, 3 is
            // show with a content callback. Failure and dismiss share slot 3, so only one of them
            // may fire.
            val runs = IntArray(4)
            MiniInterstitialManagement(activity).loadAndShowInterstitial(activity, false, key,
                MiniPreloadInterstitialManagement(activity), true) { runs[0]++ }
            MiniPreloadInterstitialManagement(activity).show(activity, key, false) { runs[1]++ }
            MiniNativeManagement(activity).loadNative(activity, key) { runs[2]++ }
            MiniPreloadInterstitialManagement(activity).show(activity, key, false,
                object : MiniInterstitialContentCallback {
                    override fun onAdFailedToShowFullScreenContent(error: String) { runs[3]++ }
                    override fun onAdShowedFullScreenContent() {}
                    override fun onAdDismissedFullScreenContent() { runs[3]++ }
                })
            val banner = FrameLayout(activity)
            val native = NativeAdView(activity)
            MiniBannerManagement(activity).loadAndShowBanner(activity, banner, key)
            MiniNativeManagement(activity).loadAndShowNative(activity, native, key, adType = NativeType.SMALL.value)
            // 31 is one more than the timeout of 30 written by use; the second call lets work
            // started during the first also pass that mark.
            TestHost.idle(31)
            TestHost.idle(31)
            assertEquals(key, listOf(1, 1, 1, 1), runs.toList())
            assertEquals(key, listOf(View.GONE, View.GONE), listOf(banner.visibility, native.visibility))
            // isShowing needs a non-null dialog, so one was opened during the flows; by now it
            // must be closed.
            assertFalse(key, ShadowDialog.getLatestDialog().isShowing)
        }
        var rewardRuns = 0
        MiniRewardManagement(activity).load(activity, "nofill") { rewardRuns++ }
        MiniRewardManagement(activity).show(activity, "nofill", object : MiniRewardManagement.RewardListener() {
            override fun onRewardAdded(rewardItem: MiniRewardItem) {}
            override fun onRewardFail(error: String) { rewardRuns++ }
        })
        runNow()
        // One run from the load continuation and one from onRewardFail.
        assertEquals(2, rewardRuns)
    }

    @Test
    fun openAdsFallBackThroughUnitsAndAnswerOnce() {
        val manager = MaxOpenAppManager.getInstance()
        // A hand-built MAX error is fed to the manager directly.
        val noFill = object : MaxError {
            override fun getCode() = 204
            override fun getMessage() = "No fill"
            override fun getMediatedNetworkErrorCode() = 0
            override fun getMediatedNetworkErrorMessage() = ""
            override fun getWaterfall(): MaxAdWaterfallInfo? = null
            override fun getRequestLatencyMillis() = 0L
            override fun getAdLoadFailureInfo() = ""
        }
        var failures = 0
        manager.fetchAds(listOf("u1", "u2"), object : Callback<MaxAppOpenAd> {
            override fun onSuccess(data: MaxAppOpenAd) {}
            override fun onFailure(e: Exception?) { failures++ }
        })
        // u1 failing while u2 remains moves on without reporting failure.
        manager.onAdLoadFailed("u1", noFill)
        assertEquals(0, failures)
        // Failure of the last unit reports exactly one failure.
        manager.onAdLoadFailed("u2", noFill)
        assertEquals(1, failures)

        use(""""open":[${unit("admob", "a")},${unit("applovin", "o")}]""")
        var answers = 0
        MiniOpenAdsManagement.getInstance().fetchOpenAds("open", object : Callback<Unit> {
            override fun onSuccess(data: Unit) { answers++ }
            override fun onFailure(e: Exception?) { answers++ }
        })
        TestHost.idle(31)
        TestHost.idle(31)
        // The open key mixes admob and applovin units; the callback answers once in all, counting
        // success and failure together.
        assertEquals(1, answers)
    }

    @Test
    fun adManagerHandsTheSplashBackOnceWithOrWithoutConsent() {
        for (consent in listOf(true, false)) {
            // Each pass starts from the asset config.
            useAsset()
            var runs = 0
            AdManager.fetchAndShowAds(activity, consent) { runs++ }
            TestHost.idle(31)
            TestHost.idle(31)
            assertEquals("consent=$consent", 1, runs)
            // Afterwards HOME reads on with consent and off without it.
            assertEquals(consent, activity.isAdsEnable(AdUnits.HOME))
        }
    }
}
