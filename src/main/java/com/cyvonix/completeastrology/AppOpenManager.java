/*
 * Keeps one app-open ad loaded and shows it when the app returns to the foreground. The
 * constructor registers the lifecycle callbacks and starts the first load. Each start and stop
 * updates a count of started activities, and a start that takes the count from 0 to 1 calls
 * showAdIfAvailable. Once the ad is dismissed or fails to show, the reference is dropped and
 * another load begins, so one ad is ready for the next return.
 */
package com.cyvonix.completeastrology;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps an app-open ad loaded and shows it each time the app comes to the foreground, except
 * while the logo animation runs.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    private final Application application;
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private Activity currentActivity;
    // Started and not yet stopped activities; the app comes to the foreground when it goes from 0
    // to 1, unless the last stop was an activity being recreated for a configuration change.
    private int startedActivities = 0;
    private boolean isChangingConfigurations = false;

    /**
     * Registering before the first fetch means every start from here on is counted, and an ad can
     * already be loaded by the first foreground.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        // Holds at most one ad and one load in flight; calls made while a load runs do nothing.
        if (appOpenAd != null || isLoadingAd) {
            return;
        }
        isLoadingAd = true;
        // Loads with the application as context, so no activity has to be alive for the load.
        AppOpenAd.load(application, MyApplication.AD_UNIT_ID_OPEN_AD, Ads_BannerAndNativeBanner.buildRequest(application),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        isLoadingAd = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.d(TAG, loadAdError.getMessage());
                    }
                });
    }

    private void showAdIfAvailable() {
        if (isShowingAd || MyApplication.isLogoAnimation || currentActivity == null) {
            return;
        }
        // With no ad ready, nothing is shown now; the load only serves a later foreground, and the
        // ad is never shown late.
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(TAG, adError.getMessage());
                // A failed ad is discarded and replaced, so the next foreground does not retry it.
                appOpenAd = null;
                fetchAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                isShowingAd = false;
                appOpenAd = null;
                fetchAd();
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // Rotation example: the old instance stops with the flag true and the count goes 1 to 0;
        // the new instance takes it back to 1, but the flag blocks the ad. Returning from Home
        // sets 0 to 1 with the flag false, so the ad shows.
        if (++startedActivities == 1 && !isChangingConfigurations) {
            showAdIfAvailable();
        }
        // Cleared after each start, so only the start just after a configuration-change stop is
        // skipped.
        isChangingConfigurations = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Read before the decrement and kept for the next onActivityStarted.
        isChangingConfigurations = activity.isChangingConfigurations();
        startedActivities--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only cleared when the destroyed activity is still the current one; a newer activity may
        // already have replaced it.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Nothing to do until the activity starts.
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The foreground is tracked by start and stop.
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // No state to save.
    }
}
