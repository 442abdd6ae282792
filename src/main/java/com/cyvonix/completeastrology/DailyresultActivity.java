/*
 * Shows the daily horoscope for one zodiac sign, named in the starting intent, on three swipeable
 * pages for yesterday, today and tomorrow. It also decides when to offer rating prompts, using
 * counters kept in shared preferences. onCreate fills static fields that the static nested pager
 * adapter and page fragment read: the dates, the sign, the font, the request queue and the
 * context. Each page fetches one JSON file for its date with Volley, finds the sign's entry,
 * stores the assembled HTML in its dailyresult slot and shows it, or shows a message on failure.
 * The share menu reads those slots, while back, share and resume compare the counters to choose
 * between the in-app review, a rate dialog or an interstitial.
 */
package com.cyvonix.completeastrology;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ironsource.mediationsdk.IronSource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many fields are static so that the static nested fragment and adapter, which hold no reference
 * to the activity, can read what onCreate set. A second opening of this screen overwrites them.
 */
public class DailyresultActivity extends AppCompatActivity {

    /**
     * One editor instance collects every change made through it, and a change is written only when
     * commit or apply is called. A putInt with neither is therefore saved by the next commit on
     * this editor.
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;

    /**
     * dialogD is the prompt shown after sharing, from showRateUsdialog; dialogR is the prompt
     * shown on leaving, from RATE_DIALOG.
     */
    Dialog dialogD, dialogR;
    /**
     * Reset to false in onCreate and set to true after a plain back press; the page response loops
     * read it and stop scanning entries.
     */
    static boolean isbackpressed;
    /**
     * Set only by the share menu; onResume offers dialogD only once this is true.
     */
    Boolean sharerateusclicked = false;
    /**
     * The stored "count" as it was before this opening added one to it.
     */
    int nooftimes_resultviewd = 0;
    int screenWidth, screenHeight;
    ImageView img;
    TextView textView;
    ViewPager mViewPager;
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Application context used by the static isNetworkAvailable, so that check works only after
     * onCreate has set it.
     */
    static Context appContext;
    /**
     * Created on the first opening and reused by later ones; each page tags its request with its
     * fragment so it can be cancelled alone.
     */
    static RequestQueue queue;
    static Typeface typeface;
    PagerTabStrip pagerTabStrip;
    /**
     * Taken from the intent; it names the drawable, fills the heading and is matched against each
     * entry's name.
     */
    static String zodiacsign = "";
    static String sharetxt;
    /**
     * Slot 0 holds yesterday, 1 today, 2 tomorrow, as HTML. The array is static and emptied in
     * onCreate, and a slot is only filled when a matching sign is found.
     */
    static String[] dailyresult = new String[3];
    /**
     * dd-MM-yyyy strings fixed once in onCreate; each page builds its file path from one of them.
     */
    static String yesterday, today, nextday;
    String trans;



    /**
     * Keys of the response: TAG_DH is the top array, and each entry has a name and a sign object
     * holding the general, love, money and work texts.
     */
    static String TAG_DH = "daily_horoscope", TAG_NAME = "name", TAG_GENERAL = "general", TAG_LOVE = "love", TAG_MONEY = "money", TAG_WORK = "work", TAG_SIGN = "sign";
    /**
     * The lifecycle methods check it for null before resuming, pausing or destroying it.
     */
    public static AdView adView;

    FrameLayout frameLayout;
    /**
     * Static reference to the current instance, passed to the interstitial calls and to the review
     * launch.
     */
    static Activity activity;
    /**
     * Filled asynchronously by RateAndReview1; RateAndReview launches the review only when both
     * are set.
     */
    ReviewManager manager;
    ReviewInfo reviewInfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyresult);


        // Starts the mobile ads SDK; the completion callback does nothing, so nothing here waits
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        sharedPreferences = getSharedPreferences("completeastrology", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        activity = this;

        if (sharedPreferences.getInt("firstvisit", 0) == 0) {
            editor.putInt("firstvisit", 0);

            editor.commit();
        }


        // Each onCreate adds one to "count". onResume compares it with 6, and dialogD's buttons
        // put it back to 1.
        nooftimes_resultviewd = sharedPreferences.getInt("count", 0);

        editor.putInt("count", nooftimes_resultviewd + 1);

        editor.commit();

        // These window calls exist only from Lollipop on, so older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        frameLayout = (FrameLayout) findViewById(R.id.f1_adplaceholder);

        ActionBar actionBar = getSupportActionBar();
        // The theme must supply an action bar, since getSupportActionBar returns null otherwise.
        actionBar.setTitle(getResources().getString(R.string.dailyhoroscope));
        actionBar.setDisplayHomeAsUpEnabled(true);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        // "inappreview" counts openings. Trace: the first opening makes it 1 and matches the test
        // below; openings 2 to 6 do not; the 7th makes it 7. Once RateAndReview puts it back to 1,
        // the next opening makes it 2 and the cycle repeats every six openings.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0)+1).apply();

        // Requests review info early, on the same openings where onBackPressed will try the
        // review, so it can be ready by the time the user leaves.
        if (sharedPreferences.getInt("inappreview",0)>6 ||  sharedPreferences.getInt("inappreview",0)==1) {
            RateAndReview1(getApplicationContext());

        }

        // The starting intent must carry extras with a "zodiacsign" string; the image, the heading
        // and the entry matching all depend on it.
        zodiacsign = getIntent().getExtras().getString("zodiacsign");

        // Loaded once here and kept static so the fragments and dialogs share the same font.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
        // Dates are taken once at creation; the pages fetch these even if the day changes while
        // the screen stays open.
        today = getcurrentdayDateString();
        yesterday = getYesterdayDateString();
        nextday = getNextdayDateString();

        appContext = this.getApplicationContext();

        isbackpressed = false;
        // The slots are static too; emptying them keeps another sign's text from being shown or
        // shared. One queue serves every opening, so no opening leaves its threads behind.
        dailyresult = new String[3];
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }

        img = (ImageView) findViewById(R.id.resultimg);

        // The lowercased sign must equal a drawable resource name. If none matches, getIdentifier
        // returns 0 and getDrawable throws.
        Drawable myDrawable = getResources().getDrawable(getResources().getIdentifier(zodiacsign.toLowerCase(), "drawable", getPackageName()));

        img.setImageDrawable(myDrawable);

        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // The image height follows the screen width, for example 1080 px wide gives 324 px high.
        layoutParams.height = (int) (screenWidth * 0.30);


        textView = (TextView) findViewById(R.id.resultheadingtxt2);
        textView.setTypeface(typeface);

        // SMALL, NORMAL and UNDEFINED fall through to the default size.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;


        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                textView.setTextSize(45);

                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:

                textView.setTextSize(35);

                break;

            default:

                textView.setTextSize(25);

                break;

        }

        // The sign is wrapped in bold tags and rendered through Html.fromHtml.
        textView.setText(Html.fromHtml("<b>" + zodiacsign + "</b>"));


        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());


        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // With the pager's default offscreen limit of one, pages 0 and 2 are built next to page 1,
        // so all three start their requests at once.
        mViewPager.setCurrentItem(1); // set today as current

        pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagertabstrip);
        pagerTabStrip.setDrawFullUnderline(false);


        // Every text child of the tab strip gets the shared font and a size for its screen class;
        // an undefined size class keeps the default size.
        for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {

            View nextChild = pagerTabStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToChange = (TextView) nextChild;
                textViewToChange.setTypeface(typeface);

                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

                    textViewToChange.setTextSize(10);
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

                    textViewToChange.setTextSize(20);
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

                    textViewToChange.setTextSize(30);
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

                    textViewToChange.setTextSize(40);
                }

            }
        }
            }

    /**
     * Asks the review API for review info without blocking. On success it stores the result in
     * reviewInfo. On failure reviewInfo stays as it was, so RateAndReview falls back to
     * RATE_DIALOG when it is still null.
     */
    public void RateAndReview1(Context context) {

        manager= ReviewManagerFactory.create(context);

        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> command) {

                if(command.isSuccessful()) {

                    reviewInfo = command.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");

                }else{
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }

            }
        });

    }

    /**
     * Runs when leaving on a review opening. It puts the counter back to 1 if it passed 6, then
     * either launches the in-app review, or shows RATE_DIALOG if no review info is ready or the
     * launch throws.
     */
    public void RateAndReview() {

        // Putting the counter at 1 rather than 0 means the next opening makes it 2, so the
        // first-opening case at 1 does not fire again.
        if (sharedPreferences.getInt("inappreview",0)>6){
            editor.putInt("inappreview",1).apply();

        }
        try{

            if (manager != null & reviewInfo != null){
                    Log.d("rate_dialog", "ratenadreview Else block...will display dialog");

                    Task<Void> launch = manager.launchReviewFlow(activity, reviewInfo);

                    launch.addOnCompleteListener(new OnCompleteListener<Void>() {

                        @Override
                        public void onComplete( Task<Void> command) {

                            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL" );
                            // The activity finishes once the review flow completes, whatever its
                            // outcome, because the listener does not check the task.
                            DailyresultActivity.this.finish();

                        }
                    });

                }
            else {

                // No review info is ready yet, for example because the request failed or has not
                // returned, so the activity's own rate dialog is shown instead.
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }



        }catch (Exception e){
            // Any exception from the launch path also falls back to the rate dialog.
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }


    }

    /**
     * Builds and shows a rate dialog that cannot be dismissed by back or by touching outside it.
     * Each of its two buttons finishes the activity, so leaving goes through this dialog.
     */
    private void RATE_DIALOG() {

        // "applaunched" moves from 0 to 1 the first time this dialog appears; onBackPressed shows
        // it while the value is still 0.
        if (sharedPreferences.getInt("applaunched", 0) == 0) {

            editor.putInt("applaunched", (sharedPreferences.getInt("applaunched", 0) + 1));
            editor.commit();

        }

       View view = View.inflate(this, R.layout.rateusdialog, null);
        dialogR = new Dialog(this);
        Window wind = dialogR.getWindow();
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(view);
        dialogR.setCancelable(false);
        TextView text = (TextView) dialogR.findViewById(R.id.displayads_text);
        text.setTextColor(Color.BLACK);
        text.setText(getResources().getString(R.string.ratemsg));
        text.setTypeface(typeface);
        Button btnrateus = (Button) dialogR.findViewById(R.id.btnrateus);

        Button btnlater = (Button) dialogR.findViewById(R.id.btnlater);
        btnrateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyApplication.eventAnalytics.trackEvent("Rate",
                        "rate",
                        "Yes_I_will",
                        false,
                        true);

                // Opens the app link stored in MyApplication with whatever app handles that URI,
                // then closes this screen.
                Uri uri = Uri.parse(MyApplication.applink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                DailyresultActivity.this.finish();
                dialogR.cancel();
            }
        });



        btnlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate",
                        "rate",
                        "Rate_Later",
                        false,
                        true);
                Log.e("TrackEvnet","Rate_Later");

                // Choosing later shows an interstitial before the activity finishes.
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);

                DailyresultActivity.this.finish();
                dialogR.cancel();


            }
        });

        text.setTypeface(typeface);
        btnrateus.setTypeface(typeface);
        btnlater.setTypeface(typeface);


        // Text and button sizes follow the screen size class, with 18 for small, normal and
        // undefined screens.
        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
            text.setTextSize(30);
            btnrateus.setTextSize(30);
            btnlater.setTextSize(30);
        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {


            text.setTextSize(26);
            btnrateus.setTextSize(26);
            btnlater.setTextSize(26);
        } else {


            text.setTextSize(18);
            btnrateus.setTextSize(18);
            btnlater.setTextSize(18);

        }


        // A dialog is not attached to an activity that is already finishing, since its window is
        // going away.
        if (!isFinishing()) {
            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();
        }

    }

    /**
     * Counts shares up to 13 and no further. After 13 shares onBackPressed sees a value above 12,
     * puts it back to 0 and shows the rate dialog.
     */
    public void AddRateClicks() {
        if (sharedPreferences.getInt("Sharecount", 0) < 13) {

            editor.putInt("Sharecount", (sharedPreferences.getInt("Sharecount", 0) + 1));
            editor.commit();
            Log.e("clicks ", (sharedPreferences.getInt("Sharecount", 0) + ""));

        }
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.625 gives 411.43, truncated to 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * True only when an active network exists and reports itself connected; a null network gives
     * false. It relies on appContext, which onCreate sets.
     */
    private static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Calendar.add moves across month and year boundaries, so the first of a month gives the last
     * day of the previous month.
     */
    private String getYesterdayDateString() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Same as yesterday with one day added; the last day of a year gives the first day of the
     * next.
     */
    private String getNextdayDateString() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Today's date in the same dd-MM-yyyy form that the pages split into their file path.
     */
    private String getcurrentdayDateString() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();

        return dateFormat.format(cal.getTime());
    }

    /**
     * Leaving takes one of three paths: the in-app review on review openings, the rate dialog
     * after 13 shares or before it has ever been shown, or a plain back with an interstitial. The
     * first two defer finishing to the review callback or the dialog buttons.
     */
    @Override
    public void onBackPressed() {

        Log.d("rate_dialog", "inappreview "+sharedPreferences.getInt("inappreview", 0) );
        Log.d("rate_dialog", "applaunched "+sharedPreferences.getInt("applaunched", 0) );
        Log.d("rate_dialog", "Sharecount"+sharedPreferences.getInt("Sharecount", 0) );

        // Same test as in onCreate, so the review is tried on the openings where review info was
        // requested.
        if (sharedPreferences.getInt("inappreview", 0)>6|| sharedPreferences.getInt("inappreview", 0)==1){

            RateAndReview();

        }else
            {

            // Sharecount above 12 means the 13-share cap was reached; applaunched at 0 means
            // RATE_DIALOG has never been shown. Sharecount goes back to 0 so the share cycle
            // starts again.
            if (sharedPreferences.getInt("Sharecount", 0) > 12 || sharedPreferences.getInt("applaunched", 0) == 0) {

                editor.putInt("Sharecount", 0);
                editor.commit();

                RATE_DIALOG();

            } else {

                // The only branch that leaves at once; isbackpressed is then set so loops still
                // running over late responses stop early.
                super.onBackPressed();
                isbackpressed = true;
                System.gc();

                Ads_Interstitial.INSTANCE.displayInterstitial(activity);


        }

        }
        }

    /**
     * Inflates the share menu, whose item onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    /**
     * Shows the post-share rate dialog unless one is already visible, so repeated onResume calls
     * do not stack dialogs. Both buttons put "count" back to 1, which delays the next offer until
     * "count" passes 6 again.
     */
    public void showRateUsdialog() {
        // The firstvisit change is only staged here; the commit in either button handler writes it
        // along with "count".
        if (sharedPreferences.getInt("firstvisit", 0) == 0) {
            editor.putInt("firstvisit", (sharedPreferences.getInt("firstvisit", 0) + 1));
        }

        if (dialogD != null && dialogD.isShowing()) {
            return;
        } else {


            View view = View.inflate(this, R.layout.rateusdialog, null);
            dialogD = new Dialog(this);
            Window wind = dialogD.getWindow();
            dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogD.setContentView(view);
            dialogD.setCancelable(false);
            TextView text = (TextView) dialogD.findViewById(R.id.displayads_text);
            text.setTextColor(Color.BLACK);


            Button btnlater = (Button) dialogD.findViewById(R.id.btnlater);
            btnlater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putInt("count", 1);
                    editor.commit();
                    dialogD.cancel();

                    if (!sharerateusclicked) {
                        onBackPressed();
                    }
                    MyApplication.eventAnalytics.trackEvent("Rate",
                            "rate",
                            "Rate_Later",
                            false,
                            true);
                    Log.e("TrackEvnet","Rate_Later");
                }
            });
            Button btnrateus = (Button) dialogD.findViewById(R.id.btnrateus);
            // Rate now closes the dialog and this screen, then opens the app link.
            btnrateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogD.cancel();
                    DailyresultActivity.this.finish();
                    editor.putInt("count", 1);
                    editor.commit();
                    Uri uri = Uri.parse(MyApplication.applink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    MyApplication.eventAnalytics.trackEvent("Rate",
                            "rate",
                            "Yes_I_Will",
                            false,
                            true);
                }
            });


            btnlater.setTypeface(typeface);
            btnrateus.setTypeface(typeface);

            // The dialog is shown only while the activity is not finishing, and sizes are set on
            // its views after that.
            if (!isFinishing()) {
                dialogD.show();
            }

            if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                text.setTypeface(typeface);
                text.setTextSize(32);
                btnlater.setTextSize(30);
                btnrateus.setTextSize(30);
            } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                text.setTypeface(typeface);
                text.setTextSize(28);
                btnlater.setTextSize(26);
                btnrateus.setTextSize(26);
            } else {
                text.setTypeface(typeface);
                text.setTextSize(20);
                btnlater.setTextSize(18);
                btnrateus.setTextSize(18);
            }
        }
    }

    /**
     * Handles the up arrow and the share item, then always passes the item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow goes through the same prompts as the back button.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.sharemenu:
                // Nothing is shared until the page shown has its text.
                if (dailyresult[mViewPager.getCurrentItem()] == null) {
                    break;
                }
                // Marks that sharing happened, so the next onResume may offer dialogD.
                sharerateusclicked = true;
                MyApplication.eventAnalytics.trackEvent("Share",
                        "category",
                        "Today's_Horoscope",
                        false,
                        true);

                MyApplication.eventAnalytics.trackEvent("Share",
                        "languagecode",
                        trans + "",
                        false,
                        true);


                // The current page index 0, 1 or 2 picks the label for yesterday, today or
                // tomorrow, and the slot's HTML is shared as plain text.
                if (mViewPager.getCurrentItem() == 0) {

                    sharetxt = getResources().getString(R.string.dailyhoroscope) + " : " + getResources().getString(R.string.yesterday) + "\n" + Html.fromHtml(dailyresult[mViewPager.getCurrentItem()]);
                } else if (mViewPager.getCurrentItem() == 1) {

                    sharetxt = getResources().getString(R.string.dailyhoroscope) + " : " + getResources().getString(R.string.today) + "\n" + Html.fromHtml(dailyresult[mViewPager.getCurrentItem()]);
                } else if (mViewPager.getCurrentItem() == 2) {

                    sharetxt = getResources().getString(R.string.dailyhoroscope) + " : " + getResources().getString(R.string.tomorrow) + "\n" + Html.fromHtml(dailyresult[mViewPager.getCurrentItem()]);

                }

                // Sends the text with the share_via string and the app link appended, through a
                // chooser so the user picks the target app.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.actionname));
                i.putExtra(android.content.Intent.EXTRA_TEXT, sharetxt + "\n\n" + getResources().getString(R.string.share_via) + " " + MyApplication.applink);
                startActivity(Intent.createChooser(i, getResources().getString(R.string.share_via)));
                // Each share made here counts toward the 13-share rate prompt.
                AddRateClicks();
                break;

        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Starts an analytics session and logs the screen launch each time the activity becomes
     * visible; onStop ends it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("Today's Horoscope ResultActivity launched - Google");
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    /**
     * Forwards resume to the ad SDKs, then may offer the rate dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Ads_Interstitial.INSTANCE.adsOnResume(activity);
        IronSource.onResume(DailyresultActivity.this);
        if (adView != null) {
            adView.resume();
        }

        // Offered when "count" passed 6 or firstvisit is still 0, and in both cases only after the
        // share menu was used, for example on returning from the share chooser.
        if ((sharedPreferences.getInt("count", 0) > 6 || sharedPreferences.getInt("firstvisit", 0) == 0)) {

            if (sharerateusclicked) {  //show only after the user used the share menu

                showRateUsdialog();
            }

        }
    }

    /**
     * Pauses the interstitial helper, the banner if present and the mediation SDK, matching the
     * calls made in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Ads_Interstitial.INSTANCE.adsOnPause(activity);
        if (adView != null) {
            adView.pause();
        }
        IronSource.onPause(DailyresultActivity.this);
    }

    /**
     * Releases the banner if one was attached before the activity goes away.
     */
    @Override
    protected void onDestroy() {

        if (adView != null) {
            adView.destroy();

        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(newBase);
    }

    /**
     * Ignores the configuration passed in and applies the application's current configuration, so
     * the activity's resources follow the application's.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());

    }


    /**
     * Supplies three pages and their date titles; FragmentPagerAdapter keeps each built fragment
     * in the fragment manager.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0, 1 and 2 become sections 1, 2 and 3; getCount of 3 keeps the null return out
         * of reach.
         */
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return PlaceholderFragment.newInstance(position + 1);

                case 1:
                    return PlaceholderFragment.newInstance(position + 1);

                case 2:
                    return PlaceholderFragment.newInstance(position + 1);
            }
            return null;
        }


        /**
         * Titles are computed from the clock at each call, separately from the dates that onCreate
         * fixed for the fetches.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            // Full month name, day and year, giving titles such as a month name followed by
            // "05,2024" in the device locale.
            DateFormat dateFormat = new SimpleDateFormat("MMMM dd,yyyy");
            Calendar cal = Calendar.getInstance();


            switch (position) {
                case 0:
                    cal.add(Calendar.DATE, -1);
                    return "" + dateFormat.format(cal.getTime());    //set tab header

                case 1:
                    return "" + dateFormat.format(cal.getTime());

                case 2:
                    cal.add(Calendar.DATE, 1);
                    return "" + dateFormat.format(cal.getTime());

            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * One page: it shows a spinner, requests the JSON file for its date and fills its text view
     * with the sign's four sections or a failure message. It reads the activity's static fields
     * and writes its own dailyresult slot.
     */
    public static class PlaceholderFragment extends Fragment {

        private static String ARG_SECTION_NUMBER = "section_number";

        int sectionNumber;

        /**
         * The section number goes into the arguments bundle, so a fragment rebuilt by the system
         * still knows its page.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Each time the view is built a new request is queued; section 1 fetches yesterday into
         * slot 0, section 2 today into slot 1 and section 3 tomorrow into slot 2.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {


            View rootView = inflater.inflate(R.layout.fragment_second, container, false);
            final TextView txt = (TextView) rootView.findViewById(R.id.section_label);
            final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);


            txt.setTextColor(Color.WHITE);
            txt.setTypeface(typeface);


            // Page text is 36 on extra-large screens, 28 on large ones and 18 on all others.
            int screenSize = getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK;

            switch (screenSize) {
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                    txt.setTextSize(36);

                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:

                    txt.setTextSize(28);

                    break;

                default:

                    txt.setTextSize(18);

                    break;

            }


            if (sectionNumber == 1) {

                // Splitting dd-MM-yyyy on "-" gives the day, month and year at indexes 0, 1 and 2.
                String[] dater = yesterday.split("-");
                String monthvalue = dater[1];

                // The file path is year/month/date.json, so dd-MM-yyyy becomes
                // yyyy/MM/dd-MM-yyyy.json under the shared host.
                String url = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/" + dater[2] + "/" + monthvalue + "/" + yesterday + ".json";

                // GET with no request body; the response is parsed as a JSON object before
                // onResponse runs on the main thread.
                final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                        url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {

                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = null;

                            // getJSONArray throws when the top key is missing, which sends control
                            // to the catch and shows a message.
                            jsonArray = result.getJSONArray(TAG_DH);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobj = jsonArray.getJSONObject(i);
                                String signvalue = jsonobj.getString(TAG_NAME);
                                if (signvalue == null)
                                    break;

                                // equalsIgnoreCase already ignores case; trim() strips surrounding
                                // whitespace from the intent extra before matching. If no entry
                                // matches, the slot stays empty and msg4 is shown.
                                if (signvalue.equalsIgnoreCase(zodiacsign.toLowerCase().trim())) {
                                    // A missing sign object or text field throws as well, so slot
                                    // 0 is filled only when all four texts exist.
                                    JSONObject childobj = jsonobj.getJSONObject(TAG_SIGN);

                                    String general_txt = childobj.getString(TAG_GENERAL);
                                    String love_txt = childobj.getString(TAG_LOVE);
                                    String money_txt = childobj.getString(TAG_MONEY);
                                    String work_txt = childobj.getString(TAG_WORK);

                                    // Slot 0 becomes four bold h3 headings from string resources,
                                    // each followed by its text and separated by br tags.
                                    dailyresult[0] = "<h3><b>" + getResources().getString(R.string.general) + "</b></h3>\n" + general_txt;

                                    dailyresult[0] += "<br><h3><b>" + getResources().getString(R.string.love) + "</b></h3>\n" + love_txt;

                                    dailyresult[0] += "<br><h3><b>" + getResources().getString(R.string.money) + "</b></h3>\n" + money_txt;

                                    dailyresult[0] += "<br><h3><b>" + getResources().getString(R.string.work) + "</b></h3>\n" + work_txt;

                                }

                                // After a plain back the scan stops at the current entry, even if
                                // the sign has not been found yet.
                                if (isbackpressed) {
                                    break;
                                }

                            }

                            // A sign that was not found is turned into a JSONException so it
                            // shares the message path with malformed responses.
                            if (dailyresult[sectionNumber - 1] == null) {
                                throw new JSONException("no entry for " + zodiacsign);
                            }
                            txt.setText(Html.fromHtml(dailyresult[sectionNumber - 1]));
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (JSONException e) {

                            // If the network is up but the response lacks the expected keys, msg4
                            // is shown; with no connection, msg2 is shown. getString and
                            // getJSONObject throw on a missing key, so any absent field lands
                            // here, as does a sign with no entry.
                            if (isNetworkAvailable())            //if network available but still jsonarray not found
                            {
                                txt.setText(getResources().getString(R.string.msg4));
                            } else        // if network unavailable
                            {
                                txt.setText(getResources().getString(R.string.msg2));
                            }

                            progressBar.setVisibility(View.INVISIBLE);

                            Log.e("JSONException", e.getMessage());

                        }


                        // The spinner ends hidden after both the success and the catch path.
                        progressBar.setVisibility(View.INVISIBLE);


                    }
                }, new Response.ErrorListener() {
                    // Network or HTTP failures show msg4 when a connection exists and msg2 when
                    // none does.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (isNetworkAvailable())            //if network available
                        {
                            txt.setText(getResources().getString(R.string.msg4));
                        } else        // if network unavailable
                        {
                            txt.setText(getResources().getString(R.string.msg2));
                        }


                        progressBar.setVisibility(View.INVISIBLE);
                        Log.e("Respone", "volley error");
                    }

                });


                // Tagged with this fragment so its onDestroy cancels only its own request.
                queue.add(jsonObjectRequest.setTag(this));
            }

            // Today's page: the same request and parsing as section 1, writing slot 1.
            if (sectionNumber == 2) {
                String[] dater = today.split("-");
                String monthvalue = dater[1];

                String url = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/" + dater[2] + "/" + monthvalue + "/" + today + ".json";

                final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                        url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = null;

                            jsonArray = result.getJSONArray(TAG_DH);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobj = jsonArray.getJSONObject(i);
                                String signvalue = jsonobj.getString(TAG_NAME);
                                if (signvalue == null)
                                    break;

                                if (signvalue.equalsIgnoreCase(zodiacsign.toLowerCase().trim())) {
                                    JSONObject childobj = jsonobj.getJSONObject(TAG_SIGN);

                                    String general_txt = childobj.getString(TAG_GENERAL);
                                    String love_txt = childobj.getString(TAG_LOVE);
                                    String money_txt = childobj.getString(TAG_MONEY);
                                    String work_txt = childobj.getString(TAG_WORK);

                                    // Same four-section HTML as yesterday's page, stored in slot 1
                                    // for display and sharing.
                                    dailyresult[1] = "<h3><b>" + getResources().getString(R.string.general) + "</b></h3>\n" + general_txt;
                                    dailyresult[1] += "<br><h3><b>" + getResources().getString(R.string.love) + "</b></h3>\n" + love_txt;
                                    dailyresult[1] += "<br><h3><b>" + getResources().getString(R.string.money) + "</b></h3>\n" + money_txt;

                                    dailyresult[1] += "<br><h3><b>" + getResources().getString(R.string.work) + "</b></h3>\n" + work_txt;


                                }

                                if (isbackpressed) {
                                    break;
                                }

                            }


                            if (dailyresult[sectionNumber - 1] == null) {
                                throw new JSONException("no entry for " + zodiacsign);
                            }
                            txt.setText(Html.fromHtml(dailyresult[sectionNumber - 1]));
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (JSONException e) {

                            if (isNetworkAvailable())            //if network available but still jsonarray not found
                            {
                                txt.setText(getResources().getString(R.string.msg4));
                            } else        // if network unavailable
                            {
                                txt.setText(getResources().getString(R.string.msg2));
                            }

                            progressBar.setVisibility(View.INVISIBLE);

                            Log.e("JSONException", e.getMessage());


                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (isNetworkAvailable())            //if network available
                        {
                            txt.setText(getResources().getString(R.string.msg4));
                        } else        // if network unavailable
                        {
                            txt.setText(getResources().getString(R.string.msg2));
                        }

                        progressBar.setVisibility(View.INVISIBLE);
                        Log.e("Respone", "volley error");
                    }

                });


                queue.add(jsonObjectRequest.setTag(this));
            }


            // Tomorrow's page: the same request and parsing, writing slot 2.
            if (sectionNumber == 3) {
                String[] dater = nextday.split("-");
                String monthvalue = dater[1];

                String url = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/" + dater[2] + "/" + monthvalue + "/" + nextday + ".json";

                final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                        url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = null;
                            jsonArray = result.getJSONArray(TAG_DH);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobj = jsonArray.getJSONObject(i);
                                String signvalue = jsonobj.getString(TAG_NAME);
                                if (signvalue == null)
                                    break;

                                if (signvalue.equalsIgnoreCase(zodiacsign.toLowerCase().trim())) {
                                    JSONObject childobj = jsonobj.getJSONObject(TAG_SIGN);

                                    String general_txt = childobj.getString(TAG_GENERAL);
                                    String love_txt = childobj.getString(TAG_LOVE);
                                    String money_txt = childobj.getString(TAG_MONEY);
                                    String work_txt = childobj.getString(TAG_WORK);

                                    // Slot 2 holds tomorrow's HTML, which the share menu reads
                                    // when page 2 is current.
                                    dailyresult[2] = "<h3><b>" + getResources().getString(R.string.general) + "</b></h3>\n" + general_txt;
                                    dailyresult[2] += "<br><h3><b>" + getResources().getString(R.string.love) + "</b></h3>\n" + love_txt;
                                    dailyresult[2] += "<br><h3><b>" + getResources().getString(R.string.money) + "</b></h3>\n" + money_txt;

                                    dailyresult[2] += "<br><h3><b>" + getResources().getString(R.string.work) + "</b></h3>\n" + work_txt;


                                }
                                if (isbackpressed) {
                                    break;
                                }

                            }


                            if (dailyresult[sectionNumber - 1] == null) {
                                throw new JSONException("no entry for " + zodiacsign);
                            }
                            txt.setText(Html.fromHtml(dailyresult[sectionNumber - 1]));
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (JSONException e) {


                            if (isNetworkAvailable())            //if network available but still jsonarray not found
                            {
                                txt.setText(getResources().getString(R.string.msg4));
                            } else        // if network unavailable
                            {
                                txt.setText(getResources().getString(R.string.msg2));
                            }

                            progressBar.setVisibility(View.INVISIBLE);

                            Log.e("JSONException", e.getMessage());


                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (isNetworkAvailable())            //if network available
                        {
                            txt.setText(getResources().getString(R.string.msg4));
                        } else        // if network unavailable
                        {
                            txt.setText(getResources().getString(R.string.msg2));
                        }

                        progressBar.setVisibility(View.INVISIBLE);
                        Log.e("Respone", "volley error");
                    }

                });


                // Tagged with this fragment, like the other two pages, for cancellation in
                // onDestroy.
                queue.add(jsonObjectRequest.setTag(this));


            }
            // The view returns at once with the spinner showing; the text arrives later in the
            // response callbacks.
            return rootView;
        }

        @Override
        public void onDestroy() {
            // Answers that come after this page is gone would find no context to read from.
            queue.cancelAll(this);
            super.onDestroy();
        }

    }
}
