/*
 * Runs the app's start screen: title, start and settings buttons, a grid of six cross-promotion
 * app icons, an exit confirmation panel and an ad-consent dialog. onResume either redraws icons
 * already loaded or starts a loop that creates the MoreappsData parser, requests its icon list and
 * polls it every 200 ms until it reports ready. MoreAppsMethod then copies the parser's parallel
 * lists, and MoreAppsDisplayMethod checks the cached icon files, shuffles the entries and fills
 * the slots with links that onClick opens. Static flags shared with MainActivity decide when the
 * exit panel appears and reset both screens on exit. EUCONSENT_DEMO1 runs on every create and
 * resume and may open the consent dialog built by EUCONSENT_DEMO.
 */
package com.cyvonix.completeastrology;

import android.app.Activity;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SplashActivity extends Activity implements View.OnClickListener {
    /**
     * language is the two-letter code chosen in onCreate from the device locale, falling back to
     * "en". trans is the raw locale language it was chosen from.
     */
    public static String language, trans;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    ImageButton settingsbtn;
    Button startbtn;
    TextView titletxt;
    Button yesbtn, nobtn;
    TextView exittext;
    Button rateusbtn;
    LinearLayout exitlayout;
    /**
     * Being static, these last for the whole process. applaunched makes the launch counter advance
     * once per process until the exit button clears it. showanimation makes the start button slide
     * in only once.
     */
    public static Boolean applaunched = false, showanimation = true;

    /**
     * Set true by the polling runnable once the parser is ready. onCreate resets it, so each new
     * instance of the screen fetches the icon list again.
     */
    private static boolean showIconAds = false;
    boolean isInEeaOrUnknown;
    ConsentInformation consentInformation;
    String[] publisherIds;
    Dialog dialogD;

    Typeface typeface;

    /**
     * Static and shared by every instance of this screen. It is created in startRunnable and
     * closed in onClick before leaving for another screen.
     */
    private static MoreappsData parser;
    private String URL = "https://icons.example/android/icon_xml/completeastrology.xml";

    LinearLayout moreappsview;
    /**
     * Index-aligned with img and text: slot i uses imageView[i] and textView[i], found by the ids
     * at position i.
     */
    ImageView imageView[] = new ImageView[6];
    TextView textView[] = new TextView[6];
    int[] img = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
    int[] text = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};

    TextView moreappstxt;

    private Handler mHandler = new Handler();
    /**
     * True while the polling loop is scheduled. It keeps startRunnable from starting a second loop
     * and stopRunnable from doing extra work.
     */
    private boolean startbool = false;

    /**
     * Screen size in pixels. sw sets the height of the consent dialog's button.
     */
    int sh, sw;

    /**
     * app_name, icon_name, app_link and campaign_name are parallel lists indexed by entry number.
     * moreapps_link is indexed by slot number instead.
     */
    private ArrayList<String> app_name = new ArrayList<String>();
    private ArrayList<String> icon_name = new ArrayList<String>();
    private ArrayList<String> app_link = new ArrayList<String>();
    private ArrayList<String> moreapps_link = new ArrayList<String>();
    private ArrayList<String> campaign_name = new ArrayList<String>();
    /**
     * Entry indices 0..n-1, shuffled before display, so position k holds the entry shown in slot
     * k.
     */
    ArrayList<Integer> moreapps;
    private String source = "Complete_Astrology";
    private String mediumicon = "Moreapps_AppIcons";


    /**
     * Binds and styles the views, counts launches, picks the language, and starts the consent
     * check. Loading the icons is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sharedPreferences = getSharedPreferences("completeastrology", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        sw = displaymetrics.widthPixels;
        sh = displaymetrics.heightPixels;

        // The stored count stops at 5. A count of 4 is written as 5, and from then on the check
        // fails, so nothing more is written.
        if (!applaunched) {
            applaunched = true;
            int launchCount = sharedPreferences.getInt("applaunched", 0);
            if (launchCount <= 4) {
                editor.putInt("applaunched", launchCount + 1);
                editor.commit();
            }
            Log.e("aaaaaaaaaaaaa", " Applaunched value ->" + sharedPreferences.getInt("applaunched", 0));
        }

        settingsbtn = (ImageButton) findViewById(R.id.settingsbtn);
        settingsbtn.setOnClickListener(this);

        // settingsbtn must be bound before this, because the consent callback and EUCONSENT_DEMO1
        // change its visibility.
        consentInformation = ConsentInformation.getInstance(getApplicationContext());
        publisherIds = new String[]{"pub-0000000000000000"};
        isInEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
        Log.e("AAAAAAAAAAAA", "***********" + isInEeaOrUnknown);
        EUCONSENT_DEMO1();

        showIconAds = false;

        typeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");
        // The match uses contains on the locale language. For example "de" gives German, while
        // "es" or any other unlisted code falls through to "en".
        trans = Locale.getDefault().getLanguage().toString();
        if (trans.contains("fr")) {
            language = "fr";
        } else if (trans.contains("de")) {
            language = "de";
        } else if (trans.contains("hi")) {
            language = "hi";
        } else if (trans.contains("pt")) {
            language = "pt";
        } else {
            language = "en";
        }

        // Each slot's image becomes clickable. onClick tells the slots apart by view id, not by
        // the tag.
        for (int i = 0; i < 6; i++) {
            imageView[i] = (ImageView) findViewById(img[i]);
            textView[i] = (TextView) findViewById(text[i]);
            imageView[i].setTag(i);
            imageView[i].setOnClickListener(this);
        }

        // In a new instance app_name is still empty, so this list starts empty. It must not be
        // null, because onResume reads its size.
        moreapps = new ArrayList<>();
        for (int i = 0; i < app_name.size(); i++) {
            moreapps.add(i);
        }
        moreappsview = (LinearLayout) findViewById(R.id.moreappsview);

        startbtn = (Button) findViewById(R.id.startbtn);
        startbtn.setOnClickListener(this);
        startbtn.setTypeface(typeface);
        titletxt = (TextView) findViewById(R.id.title);
        titletxt.setTypeface(typeface);

        exittext = (TextView) findViewById(R.id.exitmsg);
        exittext.setTypeface(typeface);

        moreappstxt = (TextView) findViewById(R.id.moreappstxt);
        moreappstxt.setTypeface(typeface);

        yesbtn = (Button) findViewById(R.id.yesbtn);
        yesbtn.setOnClickListener(this);
        yesbtn.setTypeface(typeface);
        nobtn = (Button) findViewById(R.id.nobtn);
        nobtn.setOnClickListener(this);
        nobtn.setTypeface(typeface);
        rateusbtn = (Button) findViewById(R.id.ratebtn);
        rateusbtn.setOnClickListener(this);
        rateusbtn.setTypeface(typeface);

        exitlayout = (LinearLayout) findViewById(R.id.exitlayout);
        // The exit panel stays hidden until back is pressed or MainActivity.exitbool asks for it
        // in onResume.
        exitlayout.setVisibility(View.INVISIBLE);

        // Sizes vary by language and screen size class. Size classes not listed keep the layout's
        // text sizes.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            if (language.contains("de")) {
                rateusbtn.setTextSize(35);
            } else if (language.contains("pt") || language.contains("fr")) {
                rateusbtn.setTextSize(30);
            } else {
                rateusbtn.setTextSize(42);
            }
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (language.contains("de") || language.contains("hi")) {
                rateusbtn.setTextSize(25);
            } else if (language.contains("pt")) {
                rateusbtn.setTextSize(23);
            } else if (language.contains("fr")) {
                rateusbtn.setTextSize(20);
            } else {
                rateusbtn.setTextSize(32);
            }
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            if (language.contains("de")) {
                exittext.setTextSize(18);
            } else {
                exittext.setTextSize(20);
            }
        }
        // The icon grid stays hidden until MoreAppsDisplayMethod has filled all six slots.
        moreappsview.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        intent.getAction();
        intent.getData();
    }

    /**
     * Sends each clickable view to its action. Every button that leaves this screen closes the
     * parser and stops the polling loop, so no poll fires while another screen is in front.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Each icon slot k opens the entry at moreapps position k-1. This is the entry
            // MoreAppsDisplayMethod placed there, opened with the link it built with the referrer.
            case R.id.img1:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams1 = new HashMap<String, String>();
                // The app name is looked up through the shuffled moreapps order, but the link
                // comes straight from moreapps_link by slot, since that list was built in slot
                // order.
                articleParams1.put("moreapps", app_name.get(moreapps.get(0)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams1);

                String url1 = moreapps_link.get(0);
                Uri uri1 = Uri.parse(url1);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent1);
                System.gc();
                break;

            case R.id.img2:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams2 = new HashMap<String, String>();
                articleParams2.put("moreapps", app_name.get(moreapps.get(1)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams2);

                String url2 = moreapps_link.get(1);
                Uri uri2 = Uri.parse(url2);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                startActivity(intent2);
                System.gc();
                break;

            case R.id.img3:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams3 = new HashMap<String, String>();
                articleParams3.put("moreapps", app_name.get(moreapps.get(2)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams3);

                String url3 = moreapps_link.get(2);
                Uri uri3 = Uri.parse(url3);
                Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);
                startActivity(intent3);
                System.gc();
                break;

            case R.id.img4:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams4 = new HashMap<String, String>();
                articleParams4.put("moreapps", app_name.get(moreapps.get(3)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams4);

                String url4 = moreapps_link.get(3);
                Uri uri4 = Uri.parse(url4);
                Intent intent4 = new Intent(Intent.ACTION_VIEW, uri4);
                startActivity(intent4);
                System.gc();
                break;

            case R.id.img5:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams5 = new HashMap<String, String>();
                articleParams5.put("moreapps", app_name.get(moreapps.get(4)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams5);

                String url5 = moreapps_link.get(4);
                Uri uri5 = Uri.parse(url5);
                Intent intent5 = new Intent(Intent.ACTION_VIEW, uri5);
                startActivity(intent5);
                System.gc();
                break;
            case R.id.img6:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams6 = new HashMap<String, String>();
                articleParams6.put("moreapps", app_name.get(moreapps.get(5)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams6);

                String url6 = moreapps_link.get(5);
                Uri uri6 = Uri.parse(url6);
                Intent intent6 = new Intent(Intent.ACTION_VIEW, uri6);
                startActivity(intent6);
                System.gc();
                break;

            // Opens the main screen. This activity is not finished, so back returns here.
            case R.id.startbtn:
                if (parser != null)
                    parser.CloseParserMA();
                stopRunnable();
                startActivity(new Intent(this, MainActivity.class));
                break;
            // Confirms exit. It clears the static flags so the next launch counts again and
            // fetches icons, tells MainActivity to stop its loop and reset its counter, then
            // finishes this activity.
            case R.id.yesbtn:
                if (parser != null)
                    parser.CloseParserMA();
                stopRunnable();
                showIconAds = false;
                applaunched = false;
                MainActivity.stopbool = true;
                MainActivity.startbool = false;
                MainActivity.i = 0;
                MainActivity.stopRunnable();
                MainActivity.exitbool = false;
                finish();
                break;

            // Cancels exit by hiding the panel and bringing back the start button and title.
            case R.id.nobtn:
                MainActivity.exitbool = false;
                exitlayout.setVisibility(View.INVISIBLE);
                startbtn.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.VISIBLE);
                break;

            // Opens the store link held in MyApplication.applink.
            case R.id.ratebtn:
                FlurryAgent.logEvent("Rate the App Clicked");
                String url22 = MyApplication.applink;
                Uri uri22 = Uri.parse(url22);
                Intent intent22 = new Intent(Intent.ACTION_VIEW, uri22);
                startActivity(intent22);
                break;

            case R.id.settingsbtn:
                if (parser != null)
                    parser.CloseParserMA();
                startActivity(new Intent(this, SettingsActivity.class));
                stopRunnable();
                break;
        }

    }

    /**
     * Back never closes this screen directly. It swaps the start button and title for the exit
     * panel, and only the yes button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        exitlayout.setVisibility(View.VISIBLE);
        startbtn.setVisibility(View.INVISIBLE);
        titletxt.setVisibility(View.INVISIBLE);
    }

    /**
     * Chooses the icon path, then shows either the exit panel or the one-time slide-in, then
     * checks consent again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        Log.e(">>>>>>", showIconAds + ">>>>>" + moreapps.size());
        // There are three cases. If the icons were loaded, they are redrawn with a new shuffle. If
        // nothing was loaded yet (app_link empty, as in a new instance), polling starts. If the
        // data was loaded but showIconAds is false, nothing happens.
        if (showIconAds && (moreapps.size() > 0)) {
            MoreAppsDisplayMethod();
        } else if (app_link.size() <= 0) {
            startRunnable();
        }
        // MainActivity.exitbool asks for the exit panel on return. It is cleared here so it is
        // used only once.
        if (MainActivity.exitbool) {
            exitlayout.setVisibility(View.VISIBLE);
            startbtn.setVisibility(View.INVISIBLE);
            titletxt.setVisibility(View.INVISIBLE);
            MainActivity.exitbool = false;
        } else {
            if (showanimation) {
                // The button slides from 1000 px to the left of its place over 2000 ms. Clearing
                // showanimation keeps it from repeating on later resumes in the same process.
                TranslateAnimation animation = new TranslateAnimation(-1000, 0, 0, 0);
                animation.setStartTime(1000);
                animation.setDuration(2000);
                startbtn.startAnimation(animation);
                showanimation = false;
            }
        }
        EUCONSENT_DEMO1();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // init Flurry
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }


    /**
     * Links each asset view in adView to its layout id, fills the ones the ad provides and hides
     * the rest. setNativeAd comes last so the ad is attached only after every view has been set
     * up.
     */
    public void populateAppInstallAdView(UnifiedNativeAd nativeAd,
                                         UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));

        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView
                .findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so
        // it's important to check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd
                        .getCallToAction());
            }
        }

        if (nativeAd.getIcon() == null) {
            // A missing icon uses GONE, so its space collapses. The other missing assets use
            // INVISIBLE and keep their space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd
                        .getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd
                        .getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns true only when there is an active network and it reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        } else
            return true;
    }

    /**
     * Replaces the four list fields with the parser's lists and rebuilds moreapps as 0..n-1. An
     * exception while copying is only printed, so the earlier lists stay in place, and the display
     * step still runs if moreapps has entries.
     */
    private void MoreAppsMethod() {
        try {

            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();
            Log.e("AAAAAA", "" + icon_name);

            Log.e("AAAAAA", "app name = " + app_name);
            moreapps = new ArrayList<>();
            for (int i = 0; i < app_name.size(); i++) {
                moreapps.add(i);
            }
            Log.e("AAAAAA", "app name = " + app_name.size() + "     moreapps = " + moreapps.size());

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

    /**
     * First it checks that every entry's icon file in the app's files directory opens and decodes.
     * It shows the grid only if all of them do, then shuffles and fills the six slots.
     */
    private void MoreAppsDisplayMethod() {

        // c1 counts icon files that could not be opened. incrementor1 counts icons that decoded to
        // a bitmap.
        int c1 = 0;
        int incrementor1 = 0;
        for (int aa = 0; aa < app_name.size(); aa++) {
            try {
                File file;
                try {
                    file = new File(getApplicationContext().getFilesDir().getAbsolutePath(),
                            icon_name.get(aa));
                } catch (IndexOutOfBoundsException e) {
                    // If icon_name is shorter than app_name, an entry has no icon name, so the
                    // method stops without showing anything.
                    e.printStackTrace();
                    return;
                }

                Bitmap bmp1;
                try (FileInputStream stream = new FileInputStream(file)) {
                    bmp1 = BitmapFactory.decodeStream(stream);
                }
                if (bmp1 != null) {
                    incrementor1 = incrementor1 + 1;
                }
            } catch (IOException e) {
                e.printStackTrace();
                c1 = c1 + 1;
            }
        }

        // c1 can't exceed app_name.size(), so this asks for a fresh download whenever at least one
        // icon file failed to open.
        if ((c1 <= app_name.size()) && (c1 > 0)) {
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");
        }

        // For example, with 8 entries and 2 missing files, incrementor1 is 6, so nothing is shown
        // this time. A file that opens but doesn't decode also fails this check, even though it
        // never raised c1 or asked for a download.
        if (incrementor1 != app_name.size()) {
            Log.e("AAAAA", "Data incomplete");
            return;
        }

        try {
            Collections.shuffle(moreapps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("AAAAAAAA", "moreapps " + moreapps);
        moreapps_link.clear();
        // moreapps_link is cleared first so that its index i matches slot i. With fewer than six
        // entries, moreapps.get(i) throws and the method returns with the grid still hidden.
        for (int i = 0; i < 6; i++) {
            try {
                File file = new File(getApplicationContext().getFilesDir().getAbsolutePath(),
                        icon_name.get(moreapps.get(i)));
                Bitmap bmp1;
                try (FileInputStream stream = new FileInputStream(file)) {
                    bmp1 = BitmapFactory.decodeStream(stream);
                }

                imageView[i].setImageBitmap(bmp1);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            textView[i].setText(app_name.get(moreapps.get(i)));
            textView[i].setTypeface(typeface);
            // The utm pairs are percent-encoded (%3D for '=', %26 for '&'), so the whole string
            // travels as the single referrer value. For example, campaign "X" gives utm_content
            // and utm_campaign both equal to X_Icon.
            moreapps_link.add(app_link.get(moreapps.get(i)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumicon + "%26utm_content%3D" + campaign_name.get(moreapps.get(i)) + "_Icon%26utm_campaign%3D" + campaign_name.get(moreapps.get(i)) + "_Icon");

        }

        moreappsview.setVisibility(View.VISIBLE);
    }

    // Stoprunnable
    private void stopRunnable() {
        // Removes any pending poll and marks the loop as stopped. It does nothing if the loop
        // isn't running.
        if (startbool) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable   SA");
            mHandler.removeCallbacks(changeAdBool);
            startbool = false;

        }
    }

    // startRunnable
    private void startRunnable() {
        // From here on, the main thread's StrictMode policy permits everything. Then a new parser
        // requests the icon list from URL, and the first poll runs at once instead of after a
        // delay.
        if (!startbool) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool = true;
            parser = new MoreappsData(this);
            parser.getXMLString(this, URL, "icon", 1, 0, 0, 0);
            Log.e("AAAAA", "Moreapps getData startrunnable   SA");
            changeAdBool.run();
        }
    }

    // For activating runnable
    private Runnable changeAdBool = new Runnable() {
        // Until the parser reports ready, the poll reschedules itself every 200 ms. Once ready, it
        // stops the loop, copies and displays the data, and sets showIconAds so later resumes
        // redraw the icons without fetching again.
        public void run() {
            if (!parser.getVAlBool()) {
                mHandler.postDelayed(changeAdBool, 200);
                showIconAds = false;
            } else {
                stopRunnable();

                MoreAppsMethod();
                // This is set even if MoreAppsDisplayMethod returned early, so the next onResume
                // tries to display again from the copied lists.
                showIconAds = true;
            }
        }
    };

    // EU_CONSENT
    public void EUCONSENT_DEMO1() {
        consentInformation.requestConsentInfoUpdate(publisherIds,
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));
                        // With an unknown status, a request from the EEA or an unknown location
                        // clears the stored consent and opens the dialog. A request from elsewhere
                        // hides settings and clears the non-personalized flag.
                        if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                editor.putBoolean("googleads_consent", false);
                                editor.commit();
                                EUCONSENT_DEMO();
                                isInEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
                                Log.e("AAAAAAAAAAAA", "***********" + isInEeaOrUnknown);
                                settingsbtn.setVisibility(View.VISIBLE);
                            } else {
                                settingsbtn.setVisibility(View.GONE);
                                editor.putBoolean("googleads_consent_np", false);
                                editor.commit();
                            }
                        } else if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            // With a known status inside the EEA or an unknown location, settings
                            // stay visible. The dialog opens again only if consent was never
                            // stored on this device. A known status elsewhere changes nothing.
                            if (consentStatus.equals(ConsentStatus.PERSONALIZED) || consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {

                                isInEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
                                Log.e("AAAAAAAAAAAA", "***********" + isInEeaOrUnknown);
                                settingsbtn.setVisibility(View.VISIBLE);
                                if (!sharedPreferences.getBoolean("googleads_consent", false)) {
                                    editor.putBoolean("googleads_consent", false);
                                    editor.commit();
                                    EUCONSENT_DEMO();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // User's consent status failed to update.
                    }
                });
        if (sharedPreferences.getBoolean("googleads_consent", false)) {
            settingsbtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds and shows the consent dialog unless one is already showing, so repeated resumes don't
     * stack dialogs. It can't be cancelled, so only the agree button closes it.
     */
    public void EUCONSENT_DEMO() {
        if (dialogD != null && dialogD.isShowing()) {
        } else {
            View dialogView = View.inflate(this, R.layout.consent_iagree, null);
            dialogD = new Dialog(this);
            dialogD.getWindow();
            dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogD.setContentView(dialogView);
            dialogD.setCancelable(false);

            TextView delete_app_title = (TextView) dialogD.findViewById(R.id.displayads_text);
            delete_app_title.setTextColor(Color.BLACK);
            delete_app_title.setText(R.string.consent_msg);

            Button btn_agree = (Button) dialogD.findViewById(R.id.btn_agree);
            btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing stores both consent flags and sets the status to non-personalized
                    // before the dialog closes.
                    editor.putBoolean("googleads_consent", true);
                    editor.commit();
                    editor.putBoolean("googleads_consent_np", true);
                    editor.commit();
                    consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                    Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentInformation.getConsentStatus());
                    dialogD.cancel();
                }
            });
            TextView textView = (TextView) dialogD.findViewById(R.id.displayads_text2);
            textView.setTextColor(Color.BLACK);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second text line opens the privacy policy page in a browser.
                    Uri uri = Uri.parse("https://www.policy.example/privacy/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            // Text sizes and the button height scale with the screen size class. The height is a
            // share of screen width: for example, a normal screen 1080 px wide gets 0.15 × 1080 =
            // 162 px.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                delete_app_title.setTypeface(typeface);
                delete_app_title.setTextSize(32);
                textView.setTypeface(typeface);
                textView.setTextSize(28);
                btn_agree.setTypeface(typeface);
                btn_agree.setTextSize(36);
                ViewGroup.LayoutParams params = btn_agree.getLayoutParams();
                // The params object is changed in place, without setLayoutParams, before the
                // dialog is first shown and laid out.
                params.height = (int) (sw * 0.11);
            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                delete_app_title.setTypeface(typeface);
                delete_app_title.setTextSize(28);
                textView.setTypeface(typeface);
                textView.setTextSize(24);
                btn_agree.setTypeface(typeface);
                btn_agree.setTextSize(30);
                ViewGroup.LayoutParams params = btn_agree.getLayoutParams();
                params.height = (int) (sw * 0.13);
            } else {
                delete_app_title.setTypeface(typeface);
                delete_app_title.setTextSize(18);
                textView.setTypeface(typeface);
                textView.setTextSize(16);
                btn_agree.setTypeface(typeface);
                btn_agree.setTextSize(22);
                ViewGroup.LayoutParams params = btn_agree.getLayoutParams();
                params.height = (int) (sw * 0.15);
            }

            // Showing a dialog on an activity that is finishing can fail, so in that case it is
            // skipped.
            if (!isFinishing()) {
                dialogD.show();
            }
        }

    }

}
