/*
 * Splash screen that gathers ad consent, loads a cross-promotion list and handles the app's exit
 * prompt. The consent manager's LiveData decides whether the start button or the loading GIF is
 * visible. onResume starts a runnable that polls the MoreappsData parser every 200 ms. Once data
 * is ready, MoreAppsMethod and MoreAppsDisplayMethod check the cached icon files, shuffle the
 * entries and show eight of them in a two-row grid when online. Back press and
 * MainActivity.exitbool show the exit panel, whose yes button finishes the activity. startbool,
 * showAds and the moreapps index list are shared by the lifecycle methods and the button handlers.
 */
package com.cyvonix.completeastrology;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.android.ump.ConsentInformation;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;
import com.tarot.spreads.life.prediction.ump.GoogleMobileAdsConsentManager;
import com.tarot.spreads.life.prediction.ump.UmpUtilKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class NewSplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Guards interstitialAppLaunch so the launch counter is bumped at most once per instance; the
     * exit yes button clears it.
     */
    private boolean applaunched = false;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    HorizontalScrollView more;
    LinearLayout line;
    RecyclerView moreappsLayout;
    TextView moreappstext;
    ArrayList<String> moreapps_link = new ArrayList<>();
    private ArrayList<String> app_name = new ArrayList<>();
    private ArrayList<String> icon_name = new ArrayList<>();
    ArrayList<String> app_link = new ArrayList<>();
    private ArrayList<String> campaign_name = new ArrayList<>();
    ArrayList<Bitmap> img_view = new ArrayList<>();
    ArrayList<String> txt_view = new ArrayList<>();
    /**
     * True while changeAdBool is scheduled; startRunnable and stopRunnable check it so polling is
     * never registered twice or removed when not running.
     */
    private boolean startbool = false;
    /**
     * Becomes true once the parser reports its data ready; onResume then redraws from the stored
     * lists instead of fetching again.
     */
    private boolean showAds = false;
    /**
     * source and mediumicon are inserted into the referrer query built for every promoted link.
     */
    private String source = "Complete_Astrology";
    private String mediumicon = "Moreapps_AppIcons";

    LinearLayout exitlayout;
    Button yesbtn, nobtn, ratebtn;
    Button startbtn;
    ImageButton settingsbtn;
    ImageView progressBar;
    TextView titletxt, exittext;
    Typeface typeface;
    Uri webpage;
    int sw, sh;
    int c;
    Dialog dialogD;
    MoreappsData parser;
    String[] publisherIds;
    String trans;
    /**
     * Index list into the parser's parallel lists (app_name, icon_name, app_link, campaign_name);
     * shuffling it reorders entries without touching those lists.
     */
    ArrayList<Integer> moreapps;


    Handler handler = new Handler();

    /**
     * Polls parser.getVAlBool every 200 ms. When it turns true it stops polling and fills the
     * grid; until then showAds stays false.
     */
    private Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            if (!parser.getVAlBool()) {
                handler.postDelayed(changeAdBool, 200);
                showAds = false;
            } else {
                // Removes pending callbacks and resets startbool first, so a later startRunnable
                // can start a fresh parser.
                stopRunnable();
                MoreAppsMethod();
                showAds = true;

            }
        }
    };

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    /**
     * Counts launches in the "applaunched" preference, stopping at 5: a stored 4 becomes 5, and a
     * stored 5 is left unchanged.
     */
    private void interstitialAppLaunch() {
        if (!applaunched) {
            applaunched = true;
            int launchCount = sharedPreferences.getInt("applaunched", 0);
            if (launchCount <= 4) {
                launchCount = launchCount + 1;
                editor.putInt("applaunched", launchCount);
                editor.commit();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsplash);
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.Companion.getInstance(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        sw = metrics.widthPixels;
        sh = metrics.heightPixels;

        Locale locale = getResources().getConfiguration().locale;

        trans = locale.getLanguage();

        // Consent gathering starts before the observers below are registered. LiveData only calls
        // observers once the activity is started, which is after onCreate has assigned startbtn.
        UmpUtilKt.gatherConsent(NewSplashActivity.this, googleMobileAdsConsentManager, sharedPreferences);
        interstitialAppLaunch();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        settingsbtn = (ImageButton) findViewById(R.id.settingsbtn);
        settingsbtn.setOnClickListener(this);
        progressBar = (ImageView) findViewById(R.id.progressBar);
        Glide.with(this)
                .asGif()
                .load(R.drawable.load)
                .into(progressBar);
        googleMobileAdsConsentManager
                .isPrivacyOptionRequiredLiveData()
                .observe(
                        this,
                        new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean privacyOptionsRequired) {
                                // Shows the settings button only when the consent manager says
                                // privacy options must be reachable.
                                if (privacyOptionsRequired) {
                                    settingsbtn.setVisibility(View.VISIBLE);
                                } else {
                                    settingsbtn.setVisibility(View.GONE);
                                }
                            }
                        });
        googleMobileAdsConsentManager
                .getConsentStatus()
                .observe(
                        this,
                        new Observer<Integer>() {
                            @Override
                            public void onChanged(Integer consentStatus) {
                                // No consent form is needed here, so the user may start at once.
                                // The custom agree dialog still appears on every launch until its
                                // button stores googleads_consent as true.
                                if (consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                                    startbtn.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    if (!sharedPreferences.getBoolean("googleads_consent", false)) {
                                        editor.putBoolean("googleads_consent", false);
                                        editor.commit();
                                        EUCONSENT_DEMO();
                                    }
                                } else if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                                    startbtn.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    editor.putBoolean("has_user_consent", true);
                                    editor.commit();
                                } else if (consentStatus == UmpUtilKt.GATHERING_FAILED) {
                                    startbtn.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    startbtn.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                            }
                        });


        publisherIds = new String[]{
                "pub-0000000000000000"
        };

        moreapps = new ArrayList<>();

        typeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");

        startbtn = (Button) findViewById(R.id.startbtn);
        moreappstext = (TextView) findViewById(R.id.mort);
        moreappstext.setTypeface(typeface);
        titletxt = (TextView) findViewById(R.id.title);

        moreappsLayout = (RecyclerView) findViewById(R.id.moreappsview);
        exittext = (TextView) findViewById(R.id.exitmsg);
        exittext.setTypeface(typeface);
        yesbtn = (Button) findViewById(R.id.yesbtn);
        yesbtn.setTypeface(typeface);
        // Exit confirmed: clears MainActivity's static flags and stops its runnable, releases the
        // parser, stops polling, then finishes.
        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                applaunched = false;
                MainActivity.stopbool = true;
                MainActivity.startbool = false;
                MainActivity.stopRunnable();
                MainActivity.exitbool = false;

                if (parser != null) {
                    parser.CloseParserMA();
                }

                stopRunnable();
                showAds = false;
                applaunched = false;

                finish();

            }
        });


        nobtn = (Button) findViewById(R.id.nobtn);
        ratebtn = (Button) findViewById(R.id.ratebtn);
        ratebtn.setTypeface(typeface);

        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap before opening the store link from MyApplication.applink.
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Splash", false, true);

                webpage = Uri.parse(MyApplication.applink);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);

            }
        });

        nobtn.setTypeface(typeface);

        // Cancels the exit prompt and restores the start button and title it replaced.
        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.exitbool = false;
                exitlayout.setVisibility(View.INVISIBLE);
                startbtn.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.VISIBLE);
            }
        });

        exitlayout = (LinearLayout) findViewById(R.id.exitlayout);
        exitlayout.setVisibility(View.INVISIBLE);

        line = (LinearLayout) findViewById(R.id.text);
        more = (HorizontalScrollView) findViewById(R.id.more);

        // The more-apps views stay hidden until MoreAppsDisplayMethod finds every icon decoded and
        // a network connected.
        moreappstext.setVisibility(View.INVISIBLE);
        moreappsLayout.setVisibility(View.INVISIBLE);
        line.setVisibility(View.INVISIBLE);
        more.setVisibility(View.INVISIBLE);


        startbtn.setTypeface(typeface);

        titletxt.setTypeface(typeface);

        // The splash is not finished here, so it resumes when MainActivity returns; onResume then
        // checks MainActivity.exitbool to decide whether to show the exit panel.
        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSplashActivity.this, MainActivity.class);
                startActivity(intent);

                if (parser != null) {
                    parser.CloseParserMA();
                }

                stopRunnable();
            }
        });

    }

    /**
     * Copies the parser's lists and builds moreapps as 0..n-1 (three apps give [0, 1, 2]). Errors
     * are only logged; the display step runs only if moreapps ends up non-empty.
     */
    private void MoreAppsMethod() {

        try {
            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();

            moreapps = new ArrayList<>();

            for (int i = 0; i < app_name.size(); i++) {
                moreapps.add(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (moreapps.size() > 0) {
                MoreAppsDisplayMethod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs in two passes. The first opens every cached icon in the app files directory, counting
     * decoded bitmaps and files that fail to open; it returns early if icon_name is shorter than
     * app_name. The second pass runs only when every icon decoded and builds the grid data.
     */
    private void MoreAppsDisplayMethod() {
        int missingIcons = 0;
        int count = 0;

        for (int x = 0; x < app_name.size(); x++) {
            try {
                File f = null;
                try {
                    f = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(x));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }

                Bitmap b = null;

                try (FileInputStream stream = new FileInputStream(f)) {
                    b = BitmapFactory.decodeStream(stream);
                }
                if (b != null) {
                    count = count + 1;
                }
            } catch (IOException e) {
                e.printStackTrace();
                missingIcons = missingIcons + 1;
            }
        }

        // missingIcons can never exceed app_name.size(), so this fires whenever at least one icon
        // file was missing.
        if (missingIcons <= app_name.size() && missingIcons > 0) {
            parser.DownloadImageAgain("icon");
        }

        if (count == app_name.size()) {
            try {
                // A new shuffle on every call means each onResume can show a different eight apps.
                Collections.shuffle(moreapps);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared because onResume can call this method again on the same activity.
            img_view.clear();
            txt_view.clear();
            moreapps_link.clear();

            // Takes the first eight shuffled indexes. With fewer than eight apps, moreapps.get
            // throws once x reaches the size, and the method returns before the grid is attached.
            for (int x = 0; x < 8; x++) {
                try {
                    File f = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(moreapps.get(x)));
                    Bitmap b;
                    try (FileInputStream stream = new FileInputStream(f)) {
                        b = BitmapFactory.decodeStream(stream);
                    }
                    img_view.add(b);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                txt_view.add(app_name.get(moreapps.get(x)));
                // Appends a percent-encoded referrer. For a campaign named Spring this gives
                // "&referrer=utm_source%3DComplete_Astrology%26utm_medium%3DMoreapps_AppIcons%26utm_content%3DSpring_Icon%26utm_campaign%3DSpring_Icon".
                moreapps_link.add(app_link.get(moreapps.get(x)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumicon +
                        "%26utm_content%3D" + campaign_name.get(moreapps.get(x)) +
                        "_Icon%26utm_campaign%3D" + campaign_name.get(moreapps.get(x))
                        + "_Icon");

            }

            // Without an active network the promoted section stays hidden even though the icons
            // are cached.
            if (isNetworkAvailable() == false) {
                moreappstext.setVisibility(View.INVISIBLE);
                moreappsLayout.setVisibility(View.INVISIBLE);
                line.setVisibility(View.INVISIBLE);
                more.setVisibility(View.INVISIBLE);
            } else {
                moreappstext.setVisibility(View.VISIBLE);
                moreappsLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);

                MoreRecAdapter moreRecAdapter = new MoreRecAdapter(this, moreapps_link, img_view, txt_view, typeface);

                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.moreappsview);
                // A span count of 2 in horizontal orientation gives two rows, so eight items fill
                // four scrolling columns.
                RecyclerView.LayoutManager linearLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(moreRecAdapter);
            }
        }
    }

    private void stopRunnable() {
        if (startbool) {
            handler.removeCallbacks(changeAdBool);
            startbool = false;
        }
    }

    /**
     * Loosens the StrictMode thread policy before the parser starts its fetch, so nothing it does
     * on this thread is flagged. The first poll then runs at once instead of after 200 ms.
     */
    private void startRunnable() {
        if (!startbool) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool = true;
            parser = new MoreappsData(this);
            parser.getXMLString(this, "https://moreapps.example/android/icon_xml/completeastrology.xml", "icon", 1, 0, 0, 0);
            changeAdBool.run(); //start runnable
        }
    }


    /**
     * IronSource.onResume here is paired with IronSource.onPause in onPause. A pending exit
     * request from MainActivity shows the exit panel and interstitial once, then clears the flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        if (MainActivity.exitbool) {
            exitlayout.setVisibility(View.VISIBLE);
            startbtn.setVisibility(View.INVISIBLE);
            titletxt.setVisibility(View.INVISIBLE);
            Ads_Interstitial.INSTANCE.displayExitInterstitial(this);
            MainActivity.exitbool = false;
        }

        // Loaded data is redrawn, which reshuffles it; the fetch starts only while no links have
        // been stored.
        if (showAds && moreapps.size() > 0) {
            MoreAppsDisplayMethod();
        } else {
            if (app_link.size() <= 0) {
                startRunnable();
            }
        }
    }

    @Override
    protected void onPause() {
        IronSource.onPause(this);
        super.onPause();
    }

    /**
     * super is not called, so back never closes the splash directly; the exit panel takes over.
     */
    @Override
    public void onBackPressed() {
        exitlayout.setVisibility(View.VISIBLE);
        startbtn.setVisibility(View.INVISIBLE);
        titletxt.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each onStart builds the analytics agent and opens a session, which onStop ends.
        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);

        FlurryAgent.onStartSession(this);

        // Glide's clearDiskCache must not run on the main thread, so it gets its own thread here
        // and in onDestroy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(NewSplashActivity.this).clearDiskCache();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Stops polling so the handler no longer holds changeAdBool after the activity is gone.
        stopRunnable();
        // Clear cache after exiting app
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(NewSplashActivity.this).clearDiskCache();
            }
        }).start();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    /**
     * Only the settings button uses this listener; the other buttons have their own anonymous
     * listeners.
     */
    @Override
    public void onClick(View v) {
        Log.e("onClick", "onClick SplashActivity");

        if (v.getId() == R.id.settingsbtn) {
            // Release the more-apps parser before opening settings
            if (parser != null) {
                parser.CloseParserMA();
            }
            stopRunnable();
            Intent i = new Intent(NewSplashActivity.this, SettingsActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        Log.e("onPointerCaptureChanged", "onPointerCaptureChanged SplashActivity");
    }

    /**
     * Builds the non-cancelable agree dialog. The guard skips it while a previous dialog is still
     * showing.
     */
    public void EUCONSENT_DEMO() {
        if (dialogD == null || !dialogD.isShowing()) {

            // EuConsentDemo Code Started.
            View view = View.inflate(NewSplashActivity.this, R.layout.consent_iagree, null);

            dialogD = new Dialog(NewSplashActivity.this);
            Window window = dialogD.getWindow();

            dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogD.setContentView(view);
            dialogD.setCancelable(false);

            TextView tv = (TextView) dialogD.findViewById(R.id.displayads_text);
            tv.setTextColor(Color.BLACK);
            tv.setText(R.string.consent_msg);

            TextView tv_1 = (TextView) dialogD.findViewById(R.id.displayads_text1);
            tv_1.setTextColor(Color.BLACK);
            tv_1.setText(R.string.consent_msg1);
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());

            final Button btn_agree = (Button) dialogD.findViewById(R.id.btn_agree);
            btn_agree.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btn_agree.setClickable(true);

            btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both keys become true, so the NOT_REQUIRED branch no longer reopens this
                    // dialog.
                    editor.putBoolean("googleads_consent", true);
                    editor.commit();
                    editor.putBoolean("has_user_consent", true);
                    editor.commit();
                    dialogD.cancel();
                    FlurryAgent.logEvent("I Agree Button Clicked");

                }

            });
            TextView tv1 = (TextView) dialogD.findViewById(R.id.displayads_text2);
            tv1.setTextColor(Color.BLACK);

            // Text sizes shrink by screen class, and the button height is a fraction of the screen
            // width. On a normal screen with sw = 1080, the height is (int)(1080 * 0.15) = 162 px.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                tv.setTypeface(typeface);
                tv.setTextSize(32);
                tv_1.setTypeface(typeface);
                tv_1.setTextSize(32);
                tv1.setTypeface(typeface);
                tv1.setTextSize(28);
                btn_agree.setTypeface(typeface);
                btn_agree.setTextSize(36);
                ViewGroup.LayoutParams lp = btn_agree.getLayoutParams();
                lp.height = (int) (sw * 0.11);

            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

                tv.setTypeface(typeface);
                tv.setTextSize(28);
                tv_1.setTypeface(typeface);
                tv_1.setTextSize(28);
                tv1.setTypeface(typeface);
                tv1.setTextSize(24);
                btn_agree.setTypeface(typeface);
                btn_agree.setTextSize(30);
                ViewGroup.LayoutParams lp = btn_agree.getLayoutParams();
                lp.height = (int) (sw * 0.13);
            } else {
                tv.setTypeface(typeface);
                tv_1.setTypeface(typeface);
                tv.setTextSize(16);
                tv_1.setTextSize(16);
                tv1.setTypeface(typeface);
                tv1.setTextSize(11);
                btn_agree.setTypeface(typeface);
                btn_agree.setTextSize(22);
                ViewGroup.LayoutParams lp = btn_agree.getLayoutParams();
                lp.height = (int) (sw * 0.15);
            }

            // Skips show() when the activity is already finishing.
            if (!this.isFinishing()) {
                dialogD.show();
            }
        }
        // EUConsentDemo Code Ended.
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Ignores the override passed in and applies the application's current resources configuration
     * instead.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }
}
