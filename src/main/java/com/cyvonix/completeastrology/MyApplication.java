/*
 * Sets up process-wide services when the app starts: attachBaseContext installs MultiDex before
 * onCreate runs, then onCreate starts the AppLovin SDK, fills the static ad unit and key fields,
 * creates EventAnalytics and AppOpenManager, and starts a Firebase Remote Config fetch. The fetch
 * completes asynchronously; on success its callback copies a TikTok flag and the Instagram and
 * TikTok names into the MyPrefs shared preferences, so those values are written only after a
 * successful fetch. isNetworkAvailable is a static helper any activity can call to check
 * connectivity.
 */
package com.cyvonix.completeastrology;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Holds this instance once onCreate runs and is handed to AppOpenManager; it is null before
     * that.
     */
    MyApplication myApplication;
    /**
     * Static so other classes can read remote config values without the Application instance; null
     * until onCreate assigns it.
     */
    public static FirebaseRemoteConfig firebaseRemoteConfig;
    public static FirebaseRemoteConfigSettings configSettings;
    public static EventAnalytics eventAnalytics;
    public static AppOpenManager appOpenManager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    private static final String PROPERTY_ID = "UA-00000000-0";
    static final String applink = "https://play.google.com/store/apps/details?id=com.cyvonix.completeastrology";
    static final String popup_URL2 = "https://moreapps.example/android/popupbanner_xml/app.xml";
    static final String icon_URL = "https://moreapps.example/android/icon_xml/app.xml";
    static final String privacyPolicy = "https://www.company.example/privacy/";

    public static boolean isLogoAnimation = false;

    /**
     * These static identifiers, for the fields onCreate assigns, are null if read before the
     * Application has been created.
     */
    static String ADMOBADS_APP_ID;
    static String AD_UNIT_ID_BANNER;
    static String AD_UNIT_ID_AdaptiveBANNER;
    static String AD_UNIT_ID_NATIVEBANNER;
    static String AD_UNIT_ID_INTER;
    static String AD_UNIT_ID_INTER_EXIT;
    static String AD_UNIT_ID_REWARDS;
    static String AD_UNIT_ID_Birthday_REWARDS;
    static String AD_UNIT_ID_REWARDS_TOP_100;
    public static String AD_UNIT_ID_OPEN_AD;
    static String PLACEMENT_ID_NATIVE;
    static String Flurry_APIKEY;

    @Override
    public void onCreate() {
        super.onCreate();

        // Load AsyncTask early; a failure here is ignored
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable t) {
        }




        myApplication = MyApplication.this;
        // The AppLovin SDK is initialized before the ad identifiers are set and before
        // AppOpenManager is built.
        AppLovinSdk.initializeSdk(this);


        ADMOBADS_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
        AD_UNIT_ID_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        AD_UNIT_ID_NATIVEBANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        AD_UNIT_ID_INTER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        AD_UNIT_ID_INTER_EXIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        AD_UNIT_ID_REWARDS = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        AD_UNIT_ID_Birthday_REWARDS = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        Flurry_APIKEY = "YOUR_FLURRY_API_KEY";
        AD_UNIT_ID_OPEN_AD = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        eventAnalytics = new EventAnalytics(getApplicationContext());

        // One editor is created here and reused by the remote config callback, where each put is
        // committed synchronously.
        editor = (sharedPreferences = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE)).edit();
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With a 3600-second minimum fetch interval, a fetchAndActivate within an hour of the last
        // successful fetch returns cached values instead of contacting the server.
        configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // These defaults are what getBoolean and getString return until a fetched value is
        // activated; the name default is a JSON object string with insta and tiktok keys that the
        // callback parses.
        final HashMap<String, Object> firebaseDefaultMap = new HashMap<>();
        firebaseDefaultMap.put("Countrywise_Tiktok", false);
        firebaseDefaultMap.put("Name_TikTok_Insta", "{\"insta\":\"example_insta\",\"tiktok\":\"@example_tiktok\"}");

        firebaseRemoteConfig.setDefaultsAsync(firebaseDefaultMap);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    // On a failed fetch nothing is written, so previously stored preferences
                    // remain as they were.
                    if (task.isSuccessful()) {

                        boolean isTiktok = firebaseRemoteConfig.getBoolean("Countrywise_Tiktok");
                        String strName = firebaseRemoteConfig.getString("Name_TikTok_Insta");
                        // The flag is committed before parsing, so a malformed JSON string still
                        // updates show_tiktok while leaving the stored names unchanged.
                        editor.putBoolean("show_tiktok", isTiktok).commit();
                        try {
                            // getString throws JSONException if either key is missing; both
                            // commits come after both reads, so neither name is written in that
                            // case.
                            JSONObject jsonObject=new JSONObject(strName);
                            String insta=jsonObject.getString("insta");
                            String tiktokname=jsonObject.getString("tiktok");
                            editor.putString("instaname",insta).commit();
                            editor.putString("tiktokname",tiktokname).commit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

        appOpenManager = new AppOpenManager(myApplication);
        Log.d("MyApplication", "AppOpenManager const call");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded on API levels without native multidex support.
        MultiDex.install(this);
    }

    /**
     * Returns false when there is no active network info; otherwise it reports whether that active
     * network is connected.
     */
    public static boolean isNetworkAvailable(final Activity activity) {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService
                (CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
