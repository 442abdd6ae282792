package com.cyvonix.completeastrology;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Loads a native ad and a banner into a screen's two placeholders; the screen passes on its
 * resume, pause and destroy to the banner.
 */
public class Ads_BannerAndNativeBanner {
    AdView adView;

    public void LoadNativeANDBannerAds(final Activity activity, final FrameLayout nativePlaceholder, FrameLayout bannerPlaceholder) {
        AdRequest adRequest = buildRequest(activity);
        AdLoader adLoader = new AdLoader.Builder(activity, MyApplication.AD_UNIT_ID_NATIVEBANNER)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.ad_unified, nativePlaceholder, false);
                        // SplashActivity's method fills the layout's asset views and uses nothing
                        // else of its activity.
                        new SplashActivity().populateAppInstallAdView(nativeAd, nativeAdView);
                        nativePlaceholder.removeAllViews();
                        nativePlaceholder.addView(nativeAdView);
                    }
                })
                .build();
        adLoader.loadAd(adRequest);

        // An anchored adaptive banner as wide as the screen in dp.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        adView = new AdView(activity);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
        bannerPlaceholder.removeAllViews();
        bannerPlaceholder.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Built as RewardLockAds builds its requests: with "googleads_consent_np" set in the
     * "completeastrology" preferences, the request carries "npa" = "1" for non-personalized ads.
     */
    static AdRequest buildRequest(Context context) {
        if (!context.getSharedPreferences("completeastrology", Context.MODE_PRIVATE).getBoolean("googleads_consent_np", false)) {
            return new AdRequest.Builder().build();
        }
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    public void adsOnResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void adsOnPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void adsOnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
