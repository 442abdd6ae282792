package com.cyvonix.completeastrology

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The interstitial shown on a screen's Back once MainActivity's timer has marked one due, and the
 * exit interstitial of the splash screen.
 */
object Ads_Interstitial {
    private const val TAG = "Ads_Interstitial"
    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false

    // A screen that asked for a due interstitial before one had loaded gets it when it arrives.
    private var waitingActivity: Activity? = null

    fun displayInterstitial(activity: Activity) {
        // MainActivity.changeAdBool sets showbool when the interstitial delay has run out.
        if (!MainActivity.showbool) return
        val ad = interstitialAd
        if (ad != null) {
            show(ad, activity)
        } else {
            waitingActivity = activity
            load(activity)
        }
    }

    fun displayExitInterstitial(activity: Activity) {
        InterstitialAd.load(activity, MyApplication.AD_UNIT_ID_INTER_EXIT, Ads_BannerAndNativeBanner.buildRequest(activity),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    if (!activity.isFinishing) ad.show(activity)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, loadAdError.message)
                }
            })
    }

    // Loads ahead, so that an interstitial is ready when one falls due.
    fun adsOnResume(activity: Activity) = load(activity)

    // A screen that goes away no longer waits for an interstitial.
    fun adsOnPause(activity: Activity) {
        if (waitingActivity === activity) waitingActivity = null
    }

    private fun load(activity: Activity) {
        if (interstitialAd != null || isLoading) return
        isLoading = true
        InterstitialAd.load(activity, MyApplication.AD_UNIT_ID_INTER, Ads_BannerAndNativeBanner.buildRequest(activity),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    isLoading = false
                    interstitialAd = ad
                    waitingActivity?.let { show(ad, it) }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoading = false
                    Log.d(TAG, loadAdError.message)
                }
            })
    }

    private fun show(ad: InterstitialAd, activity: Activity) {
        interstitialAd = null
        waitingActivity = null
        ad.show(activity)
        // The next cycle of MainActivity's timer; showbool stays false until it runs out again.
        MainActivity.startRunnable()
    }
}
