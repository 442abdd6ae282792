/*
 * Loads and shows one rewarded ad at a time. When the user earns the reward, it unlocks a feature
 * by writing a flag to SharedPreferences and updating static state on MainActivity or
 * SecondActivity. loadRewardedAd fills the rewardedAd field asynchronously, and showRewardedAd
 * uses it only if a load has already finished; otherwise it shows a try-again toast. Once shown
 * the field is cleared, and dismissal starts the next load with the unit id given to
 * showRewardedAd.
 */
package com.cyvonix.completeastrology;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardLockAds {
    /**
     * Holds the loaded ad, or null when none is ready because no load has finished yet or the last
     * ad was shown, failed or was dismissed.
     */
    RewardedAd rewardedAd;
    AdRequest adRequest;
    private String tag = "RewardedAdsLocks";
    String PrefString = "completeastrology";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public void loadRewardedAd(final Activity activity, String unitid) {
        // Returns early while a loaded ad is still unused, so a repeat call does not replace it.
        if (rewardedAd != null) {
            return;
        }
        sharedPreferences = activity.getSharedPreferences(PrefString, Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // When the stored consent flag is true, the request carries npa set to 1, which asks AdMob
        // for non-personalized ads; a missing flag counts as false and sends a plain request.
        boolean Google_consent_status = sharedPreferences.getBoolean("googleads_consent_np", false);
        if (!Google_consent_status) {
            adRequest = new  AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                Log.d(tag, "Ad was loaded.");
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(tag, adError.getMessage());
                rewardedAd = null;
            }
        };
        RewardedAd.load(activity, unitid,
                adRequest, adLoadCallback);
    }

    public void showRewardedAd(final Activity activity,String actname,String rewardid,String Extra) {
        // The preferences file is named by Extra rather than PrefString, so the unlock flags land
        // in whichever file the caller names.
        sharedPreferences = activity.getSharedPreferences(Extra, Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (rewardedAd != null) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(tag, "Ad was shown.");
                            // A rewarded ad can be shown only once, so the field is cleared as
                            // soon as it appears; any actname other than birthday is counted as
                            // planetary.
                            rewardedAd = null;
                            if (actname.equals("birthday")) {
                                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", "Birthday_Displayed", false, true);
                            } else {
                                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", "planetory_Displayed", false, true);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.d(tag, "Ad failed to show.");
                            // Cleared so the next loadRewardedAd call loads a fresh ad.
                            rewardedAd = null;

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d(tag, "Ad was dismissed.");
                            rewardedAd = null;
                            // rewardid is used as the ad unit id, so a fresh ad can be ready for
                            // the next showRewardedAd call.
                            loadRewardedAd(activity, rewardid);
                        }
                    };
            rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);

            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The reward applies only while the matching static request flag is set, and
                    // clearing that flag afterwards keeps a second callback from applying it
                    // twice; commit writes the flag synchronously before the lock image is hidden.
                    if (actname.equals("birthday")) {
                        if (MainActivity.rewardads_birthday) {
                            editor.putBoolean("birthdaylock", true);
                            editor.commit();
                            MainActivity.myImage_lock.setVisibility(View.GONE);
                            MainActivity.rewardads_birthday = false;
                            MainActivity.birthday_rewarded = true;
                            MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", "Birthday_Rewarded", false, true);
                            Log.e("TrackEvnet", "Birthday_Rewarded");
                        }
                    } else {
                        if (SecondActivity.rewardads_planetary) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                            SecondActivity.rewardads_planetary = false;
                        }
                    }
                }
            });
        } else {
            // Reached when no load has finished since the last ad was used, so nothing is shown
            // and no flag changes.
            Toast.makeText(activity, activity.getString(R.string.tryagain), Toast.LENGTH_SHORT).show();
        }
    }
}
