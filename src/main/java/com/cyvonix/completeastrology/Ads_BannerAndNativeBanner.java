package com.cyvonix.completeastrology;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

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
                        populateNativeAdView(nativeAd, nativeAdView);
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

    /** Puts the ad's assets into the layout's views; a view whose asset is missing is hidden. */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        setText(adView.getHeadlineView(), nativeAd.getHeadline());
        setText(adView.getBodyView(), nativeAd.getBody());
        setText(adView.getCallToActionView(), nativeAd.getCallToAction());
        setText(adView.getPriceView(), nativeAd.getPrice());
        UnifiedNativeAd.Image icon = nativeAd.getIcon();
        adView.getIconView().setVisibility(icon == null ? View.GONE : View.VISIBLE);
        if (icon != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
        }
        Double stars = nativeAd.getStarRating();
        adView.getStarRatingView().setVisibility(stars == null ? View.INVISIBLE : View.VISIBLE);
        if (stars != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(stars.floatValue());
        }
        adView.setNativeAd(nativeAd);
    }

    private static void setText(View view, String text) {
        ((TextView) view).setText(text);
        view.setVisibility(text == null ? View.INVISIBLE : View.VISIBLE);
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
