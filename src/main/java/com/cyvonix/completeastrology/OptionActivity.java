/*
 * Shows a three-button menu for one reading category, chosen by the position extra, and opens
 * ResultActivity for the selected button. onCreate reads the launching intent's extras, then sizes
 * and styles the buttons from the screen metrics and the locale language. It wires each button to
 * pass the same extras on, plus an option index of 0, 1 or 2. The lifecycle methods forward
 * resume, pause and destroy to the banner, interstitial and IronSource ad helpers and open and
 * close a Flurry session, so the ad helper built at the end of onCreate must exist before onResume
 * runs.
 */
package com.cyvonix.completeastrology;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class OptionActivity extends AppCompatActivity {
    public static AdView adView;
    static AdLoader adLoader;
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    RelativeLayout relativeLayout;
    Button abtu, abturcareer, abturlovelife;
    String weekday, month, trans;
    int dayint, monthint, pos;
    String[] result = new String[3];
    String[] actionheading = new String[20];
    int[] bg = {R.drawable.bgmain_birthmonth, R.drawable.bgmain_dayofbirth, R.drawable.bgmain_birthdatemeaning};

    int[] bg2 = {R.drawable.bgbirthmonth, R.drawable.bgdayofbirth, R.drawable.bgbirthdatemeaning};

    Picasso picasso;
    int screenHeight, screenWidth;
    //Admob
    FrameLayout frameLayout;
    Activity activity;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Picasso keeps only weak references to its targets, so each target is held in a field to stay
     * reachable until its bitmap arrives; this one paints the whole root layout.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            relativeLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    /**
     * Paints the About You button; the next two targets do the same for the career and love life
     * buttons, and a failed or pending load leaves the current background unchanged.
     */
    Target target2 = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            abtu.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    Target target3 = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            abturcareer.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    Target target4 = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            abturlovelife.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        activity = this;

        //init the Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        sharedPreferences = getSharedPreferences("completeastrology", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        frameLayout = findViewById(R.id.f1_adplaceholder);
        picasso = Picasso.get();
        // The launching intent must carry extras, since every value read below comes from this
        // bundle.
        Bundle b = getIntent().getExtras();
        weekday = b.getString("weekday");
        Configuration config = getResources().getConfiguration();
        // Only the language part of the locale is kept, such as en for English; it decides below
        // which buttons stay visible and is passed on to ResultActivity as trans.
        trans = config.locale.getLanguage();
        Log.e("jjjj", "option trans " + trans);

        month = b.getString("month");
        dayint = b.getInt("dayint");
        monthint = b.getInt("monthint");
        pos = b.getInt("position");
        result = b.getStringArray("result");
        actionheading = b.getStringArray("actionheading");
        // actionheading must hold at least pos + 1 entries, because pos indexes it for the title
        // here and for the analytics label in each click handler.
        getSupportActionBar().setTitle(actionheading[pos]);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Screensize
        DisplayMetrics displayMetrics = new DisplayMetrics();
        OptionActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        relativeLayout = findViewById(R.id.optionroot);
        abtu = findViewById(R.id.aboutyoubtn);
        abturcareer = findViewById(R.id.aboutyourcareerbtn);
        abturlovelife = findViewById(R.id.aboutyourlovelifebtn);
        ViewGroup.LayoutParams aboutyoubtnparms = abtu.getLayoutParams();
        // Each button is made 21 percent as tall as the screen is wide, so on a 1080 pixel wide
        // display the height is (int) 226.8 = 226 pixels; the params object is changed in place
        // before the first layout pass.
        aboutyoubtnparms.height = (int) (0.21 * screenWidth);
        ViewGroup.LayoutParams about_career_params = abturcareer.getLayoutParams();
        about_career_params.height = (int) (0.21 * screenWidth);
        ViewGroup.LayoutParams about_love_life_params = abturlovelife.getLayoutParams();
        about_love_life_params.height = (int) (0.21 * screenWidth);


        // Only positions 8, 9 and 10 get images, using index 0, 1 or 2 of bg for the root and of
        // bg2 for the buttons; any other position keeps the layout's own backgrounds. When the
        // language code contains en, all three buttons share the bg2 image. Otherwise only About
        // You keeps an image, and the other two buttons become invisible but still take up their
        // space.
        if (pos == 8) {
            if (trans != null && trans.contains("en")) {
                picasso.load(bg[0]).into(target);
                picasso.load(bg2[0]).into(target2);
                picasso.load(bg2[0]).into(target3);
                picasso.load(bg2[0]).into(target4);
            } else {
                picasso.load(bg[0]).into(target);
                picasso.load(bg2[0]).into(target2);
                abturcareer.setVisibility(View.INVISIBLE);
                abturlovelife.setVisibility(View.INVISIBLE);
            }

        } else if (pos == 9) {
            if (trans != null && trans.contains("en")) {
                picasso.load(bg[1]).into(target);
                picasso.load(bg2[1]).into(target2);
                picasso.load(bg2[1]).into(target3);
                picasso.load(bg2[1]).into(target4);

            } else {
                picasso.load(bg[1]).into(target);
                picasso.load(bg2[1]).into(target2);
                abturcareer.setVisibility(View.INVISIBLE);
                abturlovelife.setVisibility(View.INVISIBLE);

            }
        } else if (pos == 10) {
            if (trans != null && trans.contains("en")) {
                picasso.load(bg[2]).into(target);
                picasso.load(bg2[2]).into(target2);
                picasso.load(bg2[2]).into(target3);
                picasso.load(bg2[2]).into(target4);
            } else {
                picasso.load(bg[2]).into(target);
                picasso.load(bg2[2]).into(target2);
                abturcareer.setVisibility(View.INVISIBLE);
                abturlovelife.setVisibility(View.INVISIBLE);
            }
        }

        // The size bucket is masked out of screenLayout; setTextSize takes scaled pixels, giving
        // 44 on xlarge screens, 34 on large ones and 24 on all others.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            abtu.setTextSize(44);
            abturcareer.setTextSize(44);
            abturlovelife.setTextSize(44);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            abtu.setTextSize(34);
            abturcareer.setTextSize(34);
            abturlovelife.setTextSize(34);
        } else {
            abtu.setTextSize(24);
            abturcareer.setTextSize(24);
            abturlovelife.setTextSize(24);
        }
        // All three handlers build the same bundle and differ only in the option value (0 About
        // You, 1 career, 2 love life) and the analytics label; ResultActivity is started with
        // request code 0.
        abtu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first event records the category and the option, for example the heading at
                // pos followed by _About_You; the second records the language code, and a null
                // trans is written as the text null.
                MyApplication.eventAnalytics.trackEvent("Category", "category", actionheading[pos] + "_" + "About_You", false, true);
                MyApplication.eventAnalytics.trackEvent("Category", "languagecode", "" + trans, false, false);
                Log.e("TrackEvnet", "About_You");

                Bundle b = new Bundle();
                b.putInt("option", 0);
                b.putInt("position", pos);
                b.putInt("dayint", dayint);
                b.putString("weekday", weekday);
                b.putString("month", month);
                b.putInt("monthint", monthint);
                b.putStringArray("result", result);
                b.putStringArray("actionheading", actionheading);
                b.putString("trans", trans);
                Intent i = new Intent(OptionActivity.this, ResultActivity.class);
                i.putExtras(b);
                startActivityForResult(i, 0);
            }
        });
        abturcareer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Category", "category", actionheading[pos] + "_" + "About_Career", false, true);
                MyApplication.eventAnalytics.trackEvent("Category", "languagecode", "" + trans, false, false);
                Log.e("TrackEvnet", "About_Career");

                Bundle b = new Bundle();
                b.putInt("option", 1);
                b.putInt("position", pos);
                b.putInt("dayint", dayint);
                b.putString("weekday", weekday);
                b.putString("month", month);
                b.putInt("monthint", monthint);
                b.putStringArray("result", result);
                b.putStringArray("actionheading", actionheading);
                b.putString("trans", trans);
                Intent i = new Intent(OptionActivity.this, ResultActivity.class);
                i.putExtras(b);
                startActivityForResult(i, 0);
            }
        });
        abturlovelife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Category", "category", actionheading[pos] + "_" + "About_Love_Life", false, true);
                MyApplication.eventAnalytics.trackEvent("Category", "languagecode", "" + trans, false, false);
                Log.e("TrackEvnet", "About_Love_Life");

                Bundle b = new Bundle();
                b.putInt("option", 2);
                b.putInt("position", pos);
                b.putInt("dayint", dayint);
                b.putString("weekday", weekday);
                b.putString("month", month);
                b.putInt("monthint", monthint);
                b.putStringArray("result", result);
                b.putStringArray("actionheading", actionheading);
                b.putString("trans", trans);
                Intent i = new Intent(OptionActivity.this, ResultActivity.class);
                i.putExtras(b);
                startActivityForResult(i, 0);
            }
        });

        //admob ads
        FrameLayout nb_placeholder = findViewById(R.id.adslayout2);
        FrameLayout banner_placeholder = findViewById(R.id.f1_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(OptionActivity.this, nb_placeholder, banner_placeholder);

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in onCreate acts like the back key, so it also passes through the
        // interstitial in onBackPressed.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The interstitial helper is asked to display before the activity finishes, so a back
        // press can bring up a full-screen ad ahead of the previous screen.
        Ads_Interstitial.INSTANCE.displayInterstitial(this);

        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry agent is built again on each start before the session opens, and the session
        // is closed in onStop, so each visible period logs one launch event.
        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("OptionActivity launched - Google");
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //iron source
        IronSource.onResume(this);

        // activity is this same instance, stored in onCreate; both ad helpers resume after the
        // framework call and after IronSource.
        Ads_Interstitial.INSTANCE.adsOnResume(activity);
        ads_bannerAndNativeBanner.adsOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both ad helpers are paused after the framework call and before IronSource.
        Ads_Interstitial.INSTANCE.adsOnPause(activity);
        ads_bannerAndNativeBanner.adsOnPause();
        //Iron source
        IronSource.onPause(this);
    }


    @Override
    protected void onDestroy() {
        // The banner helper is released before the framework tears down the views it was placed
        // into.
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The configuration passed in is set aside and the application's current configuration is
        // applied instead, so this activity's resources, locale included, follow the app-wide
        // configuration.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }
}
