/*
 * Runs the app's main screen: a two-page pager with a form for name, birth date and optional birth
 * time, and a grid of saved users. On submit, the form checks its input, optionally stores the
 * record through DBhelper, and passes the date and time to SecondActivity as extras. The activity,
 * its static nested fragments and the time picker share state through static fields, and onResume
 * clears that state. For most locales the screen also schedules a daily alarm broadcast. Two
 * handler-driven runnables run alongside: one raises an ad-ready flag after a delay, the other
 * polls a MoreappsData feed and shows a full-page promotion dialog.
 */
package com.cyvonix.completeastrology;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.tabs.TabLayout;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fragments built by the pager read trans, the typefaces, DBhelper, prefs and cont, which are all
 * filled in onCreate, so onCreate must run before any page view is inflated. Views bound in the
 * fragments are stored in static fields, so each new inflation replaces the previous references.
 */
public class MainActivity extends AppCompatActivity {
    final Context ctx = this;
    static RelativeLayout relative_new;
    public static MainActivity myactivity = new MainActivity();
    GridView savedgridview;
    public static RecyclerView categoryRecyclerView;
    FrameLayout frameLayout;
    LinearLayout tabrelative;
    static FrameLayout frameLayout1, frameLayout2;
    static Context cont, cont2;
    RecyclerView recyclerView;
    /**
     * Both faces are loaded from assets in onCreate; typeface1 is applied to the form widgets only
     * when the language code contains "hi", and typeface is used everywhere else.
     */
    static Typeface typeface, typeface1;
    /**
     * Language code of the current locale, tested with contains() for "hi", "pt", "fr" and "de".
     * Those four codes suppress the daily alarm and the birthday tile and add the code to
     * analytics labels; every other language takes the default path.
     */
    static String trans;
    public static AdView adView;
    static AdLoader adLoader;
    /**
     * Phase counter for changeAdBool: 0 means the delay has not been scheduled yet, 1 means the
     * delayed second run is pending. The second run resets it to 0.
     */
    static int i = 0;

    static EditText nameedittxt;
    static ArrayList<String> names;
    static EditText birthdateedittext;
    static ImageView myImage_lock;
    static Button submitbtn;
    static CheckBox svecheck;
    static TextView nosavetxt;

    static DataBaseHelper DBhelper;

    static TextView birthdate,nametext;
    /**
     * Holds the chosen birth date as "dd/MM/yyyy" followed by "/" and the full English weekday,
     * for example "dd/MM/yyyy/Monday". It stays null until the date picker's positive button
     * fires, and onResume and onBackPressed reset it to null, so submit refuses to continue until
     * a date is picked again.
     */
    static public String selecteddate = null;
    /**
     * Becomes non-null once the form page has inflated; onResume checks it before touching the
     * static form widgets, which would still be null before then.
     */
    public static View formContainer;
    /**
     * Base delay in milliseconds for changeAdBool; onStart sets it to 15000 each time the activity
     * starts.
     */
    public static int interstitialTimer;
    /**
     * Birth hour and minute written by TimePickerFragment.onTimeSet; they default to 0 and are
     * sent with the "birthtime" flag so the receiver can tell a real 00:00 from no time chosen.
     */
    static int hour = 0;
    static int min = 0;
    /**
     * Set when a date or a time has been picked; the submit handler requires dateselected, while
     * timeselected is only forwarded as the "birthtime" extra.
     */
    static boolean dateselected = false;
    static boolean timeselected = false;
    /**
     * Records whether the shuffled index list r has been built for the promotion dialog;
     * onBackPressed clears it so the next display reshuffles.
     */
    public static Boolean s_popupads = false;
    static EditText birttimeedittext;

    /**
     * Preference file "completeastrology". This class reads "birthdaylock" to decide whether the
     * birthday tile is locked and "applaunched" to lengthen the ad delay.
     */
    public static SharedPreferences prefs;
    static SharedPreferences.Editor editor1;
    static RelativeLayout birthdayBtn;
    /**
     * rewardads_birthday is raised when the birthday rewarded ad is shown. When birthday_rewarded
     * is true at onResume, DailyBirthdayActivity opens once and the flag is cleared.
     */
    public static boolean rewardads_birthday = false;
    public static boolean birthday_rewarded = false;

    /**
     * Because these are static, the calendar and both formatted strings are computed once when the
     * class loads, not each time the activity is created.
     */
    static Calendar c = Calendar.getInstance();
    static SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    static String formattedDate = df.format(c.getTime());

    static SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
    static String formattedDate1 = df1.format(c.getTime());
    static Activity activity;
    /**
     * Rewarded-ad helper preloaded in onCreate; the birthday tile shows it, or replaces it with a
     * fresh loader when it is null.
     */
    public static RewardLockAds mAd;
    static Button selecttimebtn;
    /**
     * startbool is true while a delayed changeAdBool run is pending and blocks a second start;
     * stopbool lets stopRunnable remove the pending callback only after the flag has fired.
     */
    static boolean stopbool = false;
    static boolean startbool = false;
    static TextView usernametext, birthdaytext, birthdaytextdate;

    /**
     * Set true by onBackPressed; onCreate sets it back to false when AlarmReceiver reports that
     * its notification was delivered.
     */
    public static Boolean exitbool = false;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class;
     * changeAdBool is posted on it.
     */
    public static Handler mHandler = new Handler();

    /**
     * Display size in pixels, read once in onCreate; the form uses screenWidth to size its input
     * and submit heights.
     */
    static int screenWidth, screenHeight;
    public  Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Setup order matters: prefs, DBhelper, trans, the typefaces and the screen size are assigned
     * before the pager adapter is attached, because the fragment views it creates read all of
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        // The completion listener is empty, so nothing below waits for the ads SDK to finish
        // initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        activity = this;
        showPopupAds = false;
        // cont holds the application context, which hideKeyboard, the page titles and the
        // saved-user adapter use; cont2 keeps the activity itself.
        cont = getApplicationContext();
        cont2 = this;
        prefs = getSharedPreferences("completeastrology", MODE_PRIVATE);
        editor1 = prefs.edit();

        // Loading the rewarded ad early gives the birthday tile a ready ad on its first tap.
        mAd = new RewardLockAds();
        mAd.loadRewardedAd(activity, MyApplication.AD_UNIT_ID_Birthday_REWARDS);

        frameLayout = (FrameLayout) findViewById(R.id.f1_adplaceholder);


        // An IOException from createDataBase is only printed; startup continues, and later
        // DBhelper calls run against whatever database state exists.
        DBhelper = new DataBaseHelper(getApplicationContext());
        try {
            DBhelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Gives a code such as "en" or "hi" from the configuration's primary locale; the checks
        // below depend on it.
        trans = getResources().getConfiguration().locale.getLanguage();

        // The saved notification count is restored only for locales outside the four excluded
        // languages, matching the languages that get the alarm.
        if (!trans.contains("hi") && !trans.contains("pt") && !trans.contains("fr") && !trans.contains("de")) {
            if (savedInstanceState != null) {
                mNotificationCount = savedInstanceState.getInt(NOTIFICATION_COUNT, 0);
            }
        }

        // Class.forName initializes AsyncTask's class on the calling main thread; a failure here
        // is swallowed and has no effect on startup.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
            // ignored
        }
        tabrelative = (LinearLayout) findViewById(R.id.tabsrelative);

        // Colouring the status bar requires API 21, and it only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        }
        // The daily alarm is scheduled only for locales outside the four excluded languages. A
        // pending AlarmReceiver flag is consumed first, so exitbool starts as false after a
        // notification launch.
        if (!trans.contains("hi") && !trans.contains("pt") && !trans.contains("fr") && !trans.contains("de")) {
            if (AlarmReceiver.isAlarmNotified){
                AlarmReceiver.isAlarmNotified = false;
                exitbool = false;
            }
            Intent intent = new Intent(this, AlarmReceiver.class);
            // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is passed;
            // older releases accept 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {

                pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
            }
            // setAlarm builds its own PendingIntent and assigns it to the same field before
            // scheduling.
            setAlarm();
        }
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getResources().getString(R.string.actionname));
        // The up arrow comes back through onOptionsItemSelected as android.R.id.home, which closes
        // the screen through onBackPressed.
        ab.setDisplayHomeAsUpEnabled(true);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;

        screenHeight = displayMetrics.heightPixels;

        // Titles for the TabLayout come from SectionsPagerAdapter.getPageTitle once
        // setupWithViewPager links the tabs to the pager.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // The saved-users statics nosavetxt and categoryRecyclerView are set by
        // PlaceholderFragment2, and this listener depends on that page's view already existing.
        // onPageScrolled fires repeatedly during a drag, and every call while position is 1
        // rebuilds the grid adapter, so users saved from the form page appear without recreating
        // the fragment.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 1) {
                    // An empty result from getName is taken to mean no saved users: the hint text
                    // is shown and the grid is left unchanged.
                    if (!DBhelper.getName().isEmpty()) {
                        nosavetxt.setVisibility(View.INVISIBLE);
                        categoryRecyclerView.setLayoutManager(new GridLayoutManager(cont, 2));
                        gridViewAdapter = new SavedUserGridViewAdapter(cont, DBhelper);
                        categoryRecyclerView.setAdapter(gridViewAdapter);
                    } else {
                        nosavetxt.setVisibility(View.VISIBLE);
                    }

                }
            }

            // Only the hint visibility is refreshed here; the grid itself is rebuilt in
            // onPageScrolled.
            @Override
            public void onPageSelected(int position) {
                if (!DBhelper.getName().isEmpty()) {
                    nosavetxt.setVisibility(View.INVISIBLE);
                } else {
                    nosavetxt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (!DBhelper.getName().isEmpty()) {
                    nosavetxt.setVisibility(View.INVISIBLE);
                } else {
                    nosavetxt.setVisibility(View.VISIBLE);
                }
            }
        });

        // The helper loads banner and native ads into the two frames; its adView is kept so
        // onPause, onResume and onDestroy can pause, resume and destroy it.
        FrameLayout layoutadd = (FrameLayout) findViewById(R.id.layoutadd);
        FrameLayout adPlaceholder = (FrameLayout) findViewById(R.id.f1_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,layoutadd,adPlaceholder);
        adView = ads_bannerAndNativeBanner.adView;

    }
    /**
     * Time dialog that opens at the current time and writes the chosen time into the static hour
     * and min fields, then shows it as zero-padded "HH : MM" in the birth-time field.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {
        public TimePickerFragment() {
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it. The fragment is its own
            // listener, so onTimeSet below receives the picked time.
            return new TimePickerDialog(requireContext(), R.style.timepickerStyle, this, hour, minute,
                    DateFormat.is24HourFormat(requireContext()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Padding example: 9 and 5 become "09 : 05", while 14 and 30 stay "14 : 30".
            hour = hourOfDay;
            min = minute;
            String h,m;
            if (hour<10){
                h = "0"+String.valueOf(hour);
            }else{h = String.valueOf(hour);}
            if (min<10){
                m = "0"+String.valueOf(min);
            }else{m = String.valueOf(min);}
            birttimeedittext.setText(h + " : " + m );
            timeselected = true;
            // The event name carries the language code for the four special locales, so their
            // selections are counted apart from the default label.
            if (!trans.contains("hi") && !trans.contains("pt") && !trans.contains("fr") && !trans.contains("de")) {
                FlurryAgent.logEvent("Time Selected - Google");

            } else {
                FlurryAgent.logEvent("Time Selected - Google - " + trans);

            }
            // Records that a birth time was chosen, plus a second event holding the language code.
            MyApplication.eventAnalytics.trackEvent("UserDetails", "details", "Birthtime_Selected", false, true);
            MyApplication.eventAnalytics.trackEvent("UserDetails", "languagecode", trans+"", false, false);

        }
    }
    /**
     * Uses the application context cont, so this only works after onCreate has run; the window
     * token comes from the view passed in.
     */
    public static void hideKeyboard( View view) {
        InputMethodManager inputMethodManager =(InputMethodManager) cont.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        public static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Wraps the page number in the arguments bundle under ARG_SECTION_NUMBER; the adapter
            // passes position + 1, so the form page receives 1.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }


        /**
         * The three lifecycle overrides below only log before or after delegating to Fragment.
         */
        @Override
        public void onDetach() {
            super.onDetach();
            Log.e("Fragment PH ", "onDetach");
        }

        @Override
        public void onPause() {
            Log.e("Fragment PH", "onPause");
            super.onPause();
        }

        @Override
        public void onStop() {
            Log.e("Fragment PH", "ononStop");
            super.onStop();
        }

        /**
         * Inflates the form, stores its widgets in the activity's static fields and wires the date
         * picker, keyboard hiding and submit and birthday listeners. It also sizes the widgets for
         * the screen. Because the fields are static, every later inflation rebinds them to the
         * newest view.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {
            // formContainer is non-null once the form view exists, which onResume checks before
            // clearing the fields.
            formContainer = container;

            View rootView;
                rootView = inflater.inflate(R.layout.fragment_main_newuser, container, false);

                // Each widget goes into a static field so that onResume, the time picker and the
                // static listeners can reach it without a fragment reference.
                relative_new = (RelativeLayout) rootView.findViewById(R.id.newuserpage);

                birttimeedittext = (EditText) rootView.findViewById(R.id.birthtimeeedittext);

                birthdateedittext = (EditText) rootView.findViewById(R.id.birthdateedittext);
                submitbtn = (Button) rootView.findViewById(R.id.submitbtn);

                birthdayBtn = (RelativeLayout) rootView.findViewById(R.id.birthdayhoroscope);

                birthdaytextdate = (TextView) rootView.findViewById(R.id.birthdaytextdate);
                birthdaytext = (TextView) rootView.findViewById(R.id.birthdaytext);
                nametext = (TextView) rootView.findViewById(R.id.userName);
                usernametext = (TextView) rootView.findViewById(R.id.newusername);


                birthdate = (TextView) rootView.findViewById(R.id.birthdate);
                nameedittxt = (EditText) rootView.findViewById(R.id.nameedittxt);


                svecheck = (CheckBox) rootView.findViewById(R.id.savecheck);
                myImage_lock = (ImageView) rootView.findViewById(R.id.birthdaylock);
                frameLayout2 = (FrameLayout) rootView.findViewById(R.id.f1_adplaceholder);


                // Today's date, formatted with English month names as "dd MMMM yyyy", labels the
                // birthday tile.
                String currentDate = getcurrentdayDateString();
                birthdaytextdate.setText(currentDate);
                birthdaytextdate.setTypeface(typeface);
                birthdaytext.setTypeface(typeface);

                // The same placeholder is restored by onResume after each return to the screen.
                birthdateedittext.setText("DD/MM/YY");
                birthdateedittext.setTypeface(typeface);

                // set(year, month, day) rewrites today's date fields and keeps the current time of
                // day, so the end bound is now.
                Calendar calendar = Calendar.getInstance();

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                calendar.set(year, month, day);

                // The end bound stops browsing past the current month, and
                // DateValidatorPointBackward.now() disables every day after today, so a birth date
                // cannot be in the future.
                CalendarConstraints.Builder cb = new CalendarConstraints.Builder();
                CalendarConstraints constraints = cb.setEnd(calendar.getTimeInMillis())
                        .setValidator(DateValidatorPointBackward.now()).build();

                MaterialDatePicker.Builder<Long> materialDateBuilder = MaterialDatePicker.Builder.datePicker()
                        .setCalendarConstraints(constraints);

                materialDateBuilder.setTitleText("Select Your Birthday date");
                // The picker opens with today selected.
                materialDateBuilder.setSelection(System.currentTimeMillis());
                final MaterialDatePicker materialDatePicker = materialDateBuilder.build();

                // A single picker instance is reused. If it is already visible and added, the tap
                // returns at once, so a second tap does not show it again.
                birthdateedittext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard(view);

                        if (materialDatePicker.isVisible()){
                            if (materialDatePicker != null && materialDatePicker.isAdded()) {
                                return;
                            }
                        }
                       // getFragmentManager() on a Fragment returns the manager that hosts this
                       // fragment, which here is the activity's.
                       materialDatePicker.show(getFragmentManager(), "Date_Picker");
                    }

                });

                // Hides the keyboard on every focus change, gaining or losing, so tapping the date
                // field never leaves the keyboard open.
                birthdateedittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        hideKeyboard(v);

                    }
                });

                // Converts the picked day to local noon, writes "dd/MM/yyyy" into the field, and
                // builds selecteddate with the weekday appended.
                materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {

                        TimeZone timezone = TimeZone.getDefault();
                        // MaterialDatePicker returns the chosen day as midnight UTC in
                        // milliseconds. Adding twelve hours less the local offset on that day
                        // moves it to local noon of the same calendar day, clear of a
                        // daylight-saving change near midnight. At UTC+05:30 the offset is
                        // 19,800,000 ms, so the value (05:30 local) is shifted to 12:00 local. At
                        // UTC-05:00 the value is 19:00 on the previous local day, and
                        // 43,200,000 + 18,000,000 ms moves it forward to 12:00 on the chosen day.
                        int noon = 12 * 60 * 60 * 1000;
                        int offset = noon - timezone.getOffset(selection + noon);

// Create a date format, then a date object with our offset
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        Date selectedDate = new Date(selection);
                        int selectedyear = selectedDate.getYear();

                        // selection + offset is local noon of the chosen day, so formatting in the
                        // default time zone shows the chosen calendar date.
                        Date date = new Date(selection + offset);

                        birthdateedittext.setText(format.format(date));
                        dateselected = true;

                        SimpleDateFormat ad = new SimpleDateFormat(
                                "EEEE", Locale.ENGLISH);
                        Calendar cal = Calendar.getInstance();

                        cal.setTime(date);


                        // Date.toString always begins with the English three-letter weekday
                        // abbreviation regardless of locale, so the first three characters
                        // identify the day.
                        Log.e("Selecteddtae", date + " " + cal.getTime().toString().substring(0,3));



                        // Each of the seven abbreviations maps to its full English name appended
                        // after a slash. Every Date.toString starts with one of them, so exactly
                        // one branch assigns selecteddate.
                        if (cal.getTime().toString().substring(0,3).equals("Mon")) {

                            selecteddate = format.format(date) + "/Monday";

                        } else if (cal.getTime().toString().substring(0, 3).equals("Tue")) {

                            selecteddate = format.format(date) + "/Tuesday";

                        } else if (cal.getTime().toString().substring(0, 3).equals("Wed")) {

                            selecteddate = format.format(date) + "/Wednesday";

                        } else if (cal.getTime().toString().substring(0, 3).equals("Thu")) {

                            selecteddate = format.format(date) + "/Thursday";

                        } else if (cal.getTime().toString().substring(0, 3).equals("Fri")) {

                            selecteddate = format.format(date) + "/Friday";

                        } else if (cal.getTime().toString().substring(0, 3).equals("Sat")) {

                            selecteddate = format.format(date) + "/Saturday";

                        } else if (cal.getTime().toString().substring(0, 3).equals("Sun")) {

                            selecteddate = format.format(date) + "/Sunday";

                        }


                        Log.e("Selecteddtae", " " +selecteddate);
                    }
                });

                // Unlike the date field, the name field hides the keyboard only when it loses
                // focus, so typing is not interrupted.
                nameedittxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            hideKeyboard(v);
                        }
                    }
                });

            // For these four languages the birthday tile is removed from layout entirely; GONE
            // also frees its space.
            if (trans.contains("hi") || trans.contains("pt") || trans.contains("fr") || trans.contains("de")) {
                birthdayBtn.setVisibility(View.GONE);
            }
            // Hindi text uses the Noto face loaded as typeface1; every other language keeps the
            // Roboto Light face.
            if (trans.contains("hi")) {
                svecheck.setTypeface(typeface1);
                birttimeedittext.setTypeface(typeface1);
                submitbtn.setTypeface(typeface1);
                nameedittxt.setTypeface(typeface1);
            } else {
                svecheck.setTypeface(typeface);
                birttimeedittext.setTypeface(typeface);
                submitbtn.setTypeface(typeface);
                nameedittxt.setTypeface(typeface);
            }


                // Two parallel paths selected by the save checkbox. Both check, in order, that the
                // name is not empty, that a date was picked, that selecteddate is set, and that
                // the network is available. The save path writes the record and shows a toast
                // before the network check, so the user is stored even when offline and only the
                // navigation is refused.
                submitbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (svecheck.isChecked()) {

                            // Both branches log the same line, so the locale makes no difference
                            // on the save path.
                            if (!trans.contains("hi") && !trans.contains("pt") && !trans.contains("fr") && !trans.contains("de")) {
                                Log.e("aa", "tracker - Submit Save");

                            } else {
                               Log.e("aa", "tracker - Submit Save");

                            }

                            if (nameedittxt.getText().toString().isEmpty()) {

                                // Checking isFinishing first keeps the dialog from being attached
                                // to a window that is going away.
                                if (!requireActivity().isFinishing()) {
                                    new AlertDialog.Builder(requireContext()).setMessage(getResources().getString(R.string.entername)).
                                            setCancelable(true).setPositiveButton(getResources().getString(R.string.oktxt), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.cancel();
                                        }
                                    }).show();
                                }

                            } else {

                                if (dateselected){
                                   if (selecteddate!=null) {
                                       // The record stores the name, the date-and-weekday string,
                                       // the hour, the minute and whether a time was actually
                                       // chosen.
                                       DBhelper.SaveData(nameedittxt.getText().toString(), selecteddate, hour, min, timeselected);

                                       Toast.makeText(requireContext(), getResources().getString(R.string.datasave), Toast.LENGTH_SHORT).show();
                                       // Only the network check gates navigation to
                                       // SecondActivity; the save has already happened above.
                                       if (MyApplication.isNetworkAvailable(requireActivity())) {
                                           System.gc();
                                           MyApplication.eventAnalytics.trackEvent("UserDetails", "details", "Saved_Submit", false, true);

                                           // The extras "selecteddate", "hour", "min" and
                                           // "birthtime" are the full set of values SecondActivity
                                           // receives from this form.
                                           Bundle result = new Bundle();
                                           result.putString("selecteddate", selecteddate);
                                           result.putInt("hour", hour);
                                           result.putInt("min", min);
                                           result.putBoolean("birthtime", timeselected);

                                           Intent intent = new Intent(requireContext(), SecondActivity.class);
                                           intent.putExtras(result);
                                           // Started from the fragment with request code 0; when
                                           // the user comes back, the activity's onResume clears
                                           // the form.
                                           startActivityForResult(intent, 0);
                                       } else {
                                           // The msg2 dialog reports that there is no connection;
                                           // the entered data stays in the form.
                                           if (!requireActivity().isFinishing()) {
                                               new AlertDialog.Builder(requireContext()).setMessage(getResources().getString(R.string.msg2)).
                                                       setCancelable(true)
                                                       .setPositiveButton(getResources().getString(R.string.closetxt),
                                                               new DialogInterface.OnClickListener() {
                                                                   @Override
                                                                   public void onClick(DialogInterface dialog, int which) {

                                                                       dialog.cancel();
                                                                   }

                                                               }).show();
                                           }
                                       }
                                   }else{
                                       // msg1 is shown both when no date was picked and when
                                       // selecteddate is still null.
                                       if (!requireActivity().isFinishing()) {
                                        new AlertDialog.Builder(requireContext()).setMessage(getResources().getString(R.string.msg1)).setPositiveButton(getResources().getString(R.string.oktxt),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                }).show();}
                                   }
                                }else{

                                    if (!requireActivity().isFinishing()) {

                                    new AlertDialog.Builder(requireContext()).setMessage(getResources().getString(R.string.msg1)).setPositiveButton(getResources().getString(R.string.oktxt),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            }).show();}
                                }
                            }
                        } else {
                            // The unsaved path runs the same checks but never writes to the
                            // database, and it logs a Flurry event whose name carries the language
                            // code for the four special locales.
                            Log.e("aa", "tracker - Submit unsave");

                            if (nameedittxt.getText().toString().isEmpty()) {

                                if (!requireActivity().isFinishing()) {

                                    new AlertDialog.Builder(requireContext()).setMessage(getResources().getString(R.string.entername)).setCancelable(true)
                                            .setPositiveButton(getResources().getString(R.string.oktxt), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.cancel();
                                                }
                                            }).show();
                                }

                            } else {
                               if (dateselected){
                                   if (selecteddate!=null) {

                                       // As on the save path, the network check comes after all
                                       // input checks.
                                       if (MyApplication.isNetworkAvailable(requireActivity())) {
                                           System.gc();
                                           if (!trans.contains("hi") && !trans.contains("pt") && !trans.contains("fr") && !trans.contains("de")) {
                                               FlurryAgent.logEvent("MainActivity Submit Button  Clicked - Google");
                                           } else {
                                               FlurryAgent.logEvent("MainActivity Submit Button  Clicked - Google - " + trans);
                                           }
                                           MyApplication.eventAnalytics.trackEvent("UserDetails", "details", "Nosave_Submit", false, true);
                                           Bundle result = new Bundle();
                                           result.putString("selecteddate", selecteddate);
                                           result.putInt("hour", hour);
                                           result.putInt("min", min);
                                           result.putBoolean("birthtime", timeselected);

                                           Intent intent = new Intent(requireContext(), SecondActivity.class);
                                           intent.putExtras(result);
                                           startActivityForResult(intent, 0);

                                       } else {
                                           if (!requireActivity().isFinishing()) {

                                               new AlertDialog.Builder(requireContext()).setMessage(getResources().getString(R.string.msg2)).setCancelable(true)
                                                       .setPositiveButton(getResources().getString(R.string.closetxt),
                                                               new DialogInterface.OnClickListener() {
                                                                   @Override
                                                                   public void onClick(DialogInterface dialog, int which) {

                                                                       dialog.cancel();
                                                                   }
                                                               }).show();
                                           }
                                       }

                                   }else{
                                       if (!requireActivity().isFinishing()) {

                                        new AlertDialog.Builder(requireContext()).setMessage(getResources().getString(R.string.msg1)).setPositiveButton(getResources().getString(R.string.oktxt),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                }).show();}
                                   }
                               }else{
                                   if (!requireActivity().isFinishing()) {

                                    new AlertDialog.Builder(requireContext()).setMessage(getResources().getString(R.string.msg1)).setPositiveButton(getResources().getString(R.string.oktxt),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            }).show();}
                               }
                            }
                        }
                    }
                });

           // The lock icon stays visible until the "birthdaylock" preference is true; this check
           // runs only when the form view is inflated.
           if (!prefs.getBoolean("birthdaylock",false)) {
                myImage_lock.setVisibility(View.VISIBLE);
            } else {

                myImage_lock.setVisibility(View.INVISIBLE);
            }

            // While locked and online, the tap shows the rewarded ad and raises
            // rewardads_birthday. If the ad helper is null, it shows a retry toast, starts a new
            // load and logs the event. While locked and offline, the tap does nothing. Once
            // unlocked, it opens DailyBirthdayActivity directly.
            birthdayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!prefs.getBoolean("birthdaylock",false)) {
                        if (MyApplication.isNetworkAvailable(requireActivity())) {
                            if (mAd != null) {
                                mAd.showRewardedAd(activity, "birthday",MyApplication.AD_UNIT_ID_Birthday_REWARDS,"completeastrology");
                                MainActivity.rewardads_birthday = true;
                            } else {
                                Toast.makeText(requireContext(), getResources().getString(R.string.tryagain), Toast.LENGTH_LONG).show();
                                mAd = new RewardLockAds();
                                mAd.loadRewardedAd(activity, MyApplication.AD_UNIT_ID_Birthday_REWARDS);
                                MyApplication.eventAnalytics.trackEvent("Rewarded_Lock", "ads", "Birthday_Tryagain", false, true);
                                Log.e("TrackEvnet", "Birthday_Tryagain");
                            }
                        }
                    } else {
                        Intent i = new Intent(v.getContext(), DailyBirthdayActivity.class);
                        startActivityForResult(i, 0);
                    }
                }
            });


            // Both heights are 10% of the screen width, for example 108 px on a 1080 px wide
            // screen. The params are changed before the view is attached, so the first layout uses
            // them.
            ViewGroup.LayoutParams params = birttimeedittext.getLayoutParams();
            params.height = (int) (MainActivity.screenWidth * 0.1);

            ViewGroup.LayoutParams paramsSubmit = submitbtn.getLayoutParams();
            paramsSubmit.height = (int) (MainActivity.screenWidth * 0.1);

            // setTextSize(float) takes scaled pixels. Extra-large, large and small screens get
            // fixed sizes, while normal screens fall through to the log and keep the sizes from
            // the layout.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                svecheck.setTextSize(30);
                nameedittxt.setTextSize(30);
                submitbtn.setTextSize(30);
                birttimeedittext.setTextSize(30);

            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                svecheck.setTextSize(26);
                nameedittxt.setTextSize(26);
                birttimeedittext.setTextSize(26);
                submitbtn.setTextSize(26);

            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                svecheck.setTextSize(12);
                nameedittxt.setTextSize(14);
                submitbtn.setTextSize(14);
                birttimeedittext.setTextSize(12);
            } else {
                Log.e("Height", "" + screenHeight);
            }
            Log.e(" rootview  FB", " --  ");
            return rootView;

        }


    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment2 extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        public static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * These instance fields are separate from the activity's gridViewAdapter, which the pager
         * listener replaces.
         */
        GridView savedUserGridView;
        SavedUserGridViewAdapter gridViewAdapter;

        public PlaceholderFragment2() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment2 newInstance(int sectionNumber) {
            PlaceholderFragment2 fragment = new PlaceholderFragment2();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onDetach() {
            super.onDetach();
            Log.e("Fragment PH2 ", "onDetach");
        }

        @Override
        public void onPause() {
            Log.e("Fragment PH2", "onPause");
            super.onPause();
        }

        @Override
        public void onStop() {
            Log.e("Fragment PH2", "ononStop");
            super.onStop();
        }

        /**
         * Binds the static categoryRecyclerView and nosavetxt that the pager listener later
         * updates. It builds a two-column grid when saved users exist, and otherwise shows the
         * no-saves hint.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView2;

                rootView2 = inflater.inflate(R.layout.fragment_main_saveuser, container, false);
                categoryRecyclerView = (RecyclerView) rootView2.findViewById(R.id.saved_userdata_recyclerview);

                nosavetxt = (TextView) rootView2.findViewById(R.id.nosavetxt);

                if (!DBhelper.getName().isEmpty()) {
                    nosavetxt.setVisibility(View.INVISIBLE);
                    categoryRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                    gridViewAdapter = new SavedUserGridViewAdapter(requireContext(), DBhelper);
                    categoryRecyclerView.setAdapter(gridViewAdapter);
                } else {
                    nosavetxt.setVisibility(View.VISIBLE);
                }
                // Unlike the form page, small screens fall into the final branch here and get 14
                // sp along with normal ones.
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    nosavetxt.setTextSize(30);

                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    nosavetxt.setTextSize(22);
                } else {
                    nosavetxt.setTextSize(14);
                }


            Log.e("rootview2 FB ", " --  ");
            return rootView2;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches RESUMED; the
         * other page created by the pager is held at STARTED.
         */
        public SectionsPagerAdapter(FragmentManager fm) {

            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }


        /**
         * Position 0 gives the form page; any other position gives the saved-users page. The
         * section number passed is position + 1.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page:
            // the details form first, the saved users second.

            if (position == 0) {
                PlaceholderFragment placeholderFragment = new PlaceholderFragment();
                return PlaceholderFragment.newInstance(position + 1);
            } else {

                PlaceholderFragment2 placeholderFragment2 = new PlaceholderFragment2();
                return PlaceholderFragment2.newInstance(position + 1);
            }
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        /**
         * The first title is a fixed English string, and the second comes from resources through
         * the application context cont. Positions outside 0 and 1 return null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Your Details";
                case 1:
                    return cont.getResources().getString(R.string.save_tab);
            }
            return null;
        }
    }

    public SectionsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;

    SavedUserGridViewAdapter gridViewAdapter;
    /**
     * alarmIntent, alarmManager and pendingIntent are filled by setAlarm and kept on the instance.
     */
    Intent alarmIntent;
    public AlarmManager alarmManager;
    PendingIntent pendingIntent;

    /**
     * Schedules a daily RTC_WAKEUP broadcast to AlarmReceiver. The hour is set to 9 and the
     * current minutes and seconds are kept, then one day is added. Called at 14:37:20, the first
     * alarm fires at 09:37:20 the next day. Because the broadcast PendingIntent matches on each
     * call, scheduling again replaces the earlier alarm.
     */
    public void setAlarm() {
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        alarmIntent = new Intent(this, AlarmReceiver.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_MUTABLE);
        } else {

            // FLAG_UPDATE_CURRENT keeps the existing PendingIntent but replaces its extras with
            // this intent's.
            pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);

         alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis()+AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);

    }


    /**
     * The count is written on every save but restored in onCreate only for locales outside the
     * four excluded languages.
     */
    static final String NOTIFICATION_COUNT = "notificationCount";
    public static int mNotificationCount;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(NOTIFICATION_COUNT, mNotificationCount);

        super.onSaveInstanceState(outState);
    }

    DialogFragment df3;

    /**
     * Hides the keyboard first. If the previous picker is still added, it returns without showing
     * another one. It skips showing while the activity is finishing and prints a BadTokenException
     * if the window is gone. df3 is then set to the new fragment, which becomes the one checked on
     * the next call.
     */
    public void showTimePickerDialog(View v) {
        hideKeyboard(v);
        DialogFragment newFragment = new TimePickerFragment();
        if (df3!=null && df3.isAdded()){
            return;
        }
        if (!isFinishing()) {
            try {
                newFragment.show(getSupportFragmentManager(), "timePicker");
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }

        df3 = newFragment;
    }

    /**
     * No menu items are added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow enabled in onCreate takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses Locale.ENGLISH, so month names stay English whatever the device language.
     */
    public static String getcurrentdayDateString() {

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        return simpleDateFormat1.format(calendar.getTime());

    }

    /**
     * Closes the promotion parser if one exists and cancels its polling runnable.
     */
    public void closeParser() {
        if (parser1 != null) {
            parser1.CloseParserMA();
        }
        stopRunnableMoreapps();

    }

    /**
     * Clears the shared form state and the shuffle flag before finishing, so the next launch
     * starts with no date, time or shuffled order. stopRunnableMoreapps does nothing when polling
     * is not active, so calling it twice here has no further effect.
     */
    @Override
    public void onBackPressed() {
        closeParser();
        selecteddate = null;
        hour = 0;
        min = 0;
        dateselected = false;
        timeselected = false;
        exitbool = true;
        s_popupads = false;

        if (parser1 != null) {
            parser1.CloseParserMA();
        }
        stopRunnableMoreapps();
        showPopupAds = false;
        finish();
        super.onBackPressed();
    }

    /**
     * The ad timer is reset and a Flurry session starts on every start; onStop ends that session.
     */
    @Override
    protected void onStart() {
        super.onStart();

        interstitialTimer = 15000;
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);

        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("MainActivity Launched - Google");

    }
    @Override
    protected void onStop() {

        FlurryAgent.onEndSession(this);
        Log.e("Fragment Activity ", "onStop");
        super.onStop();
    }

    /**
     * Runs on every return to the screen, including after SecondActivity. It resets the picked
     * date and time, opens the birthday screen once when a reward is flagged, and clears the form
     * widgets if they exist. It then restarts the ad timer and resumes the banner. Finally it
     * either shows the promotion again when data is ready, or starts fetching only while no
     * promotion links have been loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selecteddate = null;
        hour = 0;
        min = 0;
        dateselected = false;
        timeselected = false;

        if (MainActivity.birthday_rewarded) {

            Intent i = new Intent(this, DailyBirthdayActivity.class);
            startActivityForResult(i, 0);
            birthday_rewarded = false;
        }
        if (formContainer!=null) {
            svecheck.setChecked(false);
            nameedittxt.setText("");
            birttimeedittext.setText("");
            birthdateedittext.setText("DD/MM/YY");
        }
        startRunnable();
        if (adView != null) {
            adView.resume();
        }
        if (showPopupAds){
            DisplayPopupAds();
        }else if(app_link_2.size()<=0){
            startRunnableMoreapps();

        }
    }
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        Log.e("Fragment Activity ", "onPause");
        IronSource.onPause(this);
        super.onPause();

    }

    @Override
    protected void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        Log.e("Activity ", "onDestroy");

        if (parser1 != null) {
            parser1.CloseParserMA();
        }
        stopRunnableMoreapps();
        showPopupAds = false;
        super.onDestroy();
    }

    /**
     * Removes the pending callback only once changeAdBool has set stopbool; before that the call
     * does nothing.
     */
    public static void stopRunnable() {
        if (stopbool) {
            Log.e("AAAAA", "stoprunnable");

            mHandler.removeCallbacks(changeAdBool);
        }
    }

    /**
     * Runs changeAdBool at once. With i at 0, that run sets startbool and posts the delayed second
     * run, and the lines after it then clear showbool and stopbool. While a run is pending,
     * startbool is true and the call does nothing.
     */
    public static void startRunnable() {
        if (!startbool) {

            changeAdBool.run();
            showbool = false;
            stopbool = false;
            Log.e("AAAAA", "startrunnable");
        }
    }
    /**
     * Set true when the delay elapses and cleared on the next startRunnable.
     */
    public static boolean showbool = false;
    // First run schedules itself after the interstitial delay; the second run flags the ad as ready.
    public static Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {

                if (i == 0) {
                    i++;
                    startbool = true;
                    int timer = MainActivity.interstitialTimer;
                    // During the first launches, while "applaunched" is at most 3, the delay
                    // doubles: 15000 ms becomes 30000 ms.
                    if (MainActivity.prefs.getInt("applaunched", 0) <= 3) {
                        timer = MainActivity.interstitialTimer * 2;

                    }

                    mHandler.postDelayed(changeAdBool, timer);
                    Log.e("AAAAA", "*****  " + i);
                } else {
                    // The second run raises the flag, resets the phase to 0, marks the runnable
                    // stoppable and removes any callback still queued.
                    showbool = true;
                    Log.e("AAAAA", "true");
                    i = 0;
                    stopbool = true;
                    startbool = false;
                    stopRunnable();
                }
        }
    };

    /**
     * The promotion data source, created anew each time startRunnableMoreapps begins a fetch.
     */
    public MoreappsData parser1;
    /**
     * Feed address passed to getXMLString together with the "popupbanner" type.
     */
    public String URL2 = "https://cdn.example/android/popupbanner_xml/completeastrology.xml";

    public Handler mHandlerMoreapps = new Handler();

    public boolean startboolMoreapps = false;
    /**
     * True once the feed data is ready; onResume then shows the dialog again instead of fetching.
     */
    static public boolean showPopupAds = false;

    /**
     * Parallel lists filled from the parser, where one index describes one promoted app: text,
     * name, button label, banner file name, store link, campaign and button colours.
     */
    public ArrayList<String>
            ldesc_2 = new ArrayList<>(),
            app_name_2 = new ArrayList<>(),
            btn_text_2 = new ArrayList<>(),
            bigbanner1_name_2 = new ArrayList<>(),
            app_link_2 = new ArrayList<>(),
            campaign_name_2 = new ArrayList<>(),
            install_btncolor_2 = new ArrayList<>(),
            install_textcolor_2 = new ArrayList<>();

    /**
     * Values written into the referrer query attached to each store link.
     */
    public String source = "Complete_Astrology";
    public String mediumpopupbanner = "Moreapps_PopupBanner";

    /**
     * Polls the parser every 200 ms until getVAlBool reports that data is ready, keeping
     * showPopupAds false meanwhile. It then stops polling, copies the lists and displays the
     * dialog.
     */
    public Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {

            if (!parser1.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                showPopupAds = false;
            } else {
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;

            }
        }
    };

    /**
     * Replaces each list with the parser's current one and then tries to display; DisplayPopupAds
     * indexes all of them with the same value.
     */
    public void MoreAppsMethod() {
        ldesc_2 = parser1.getLongDescription();

        app_name_2 = parser1.getAppName();

        btn_text_2 = parser1.getButtonText();

        bigbanner1_name_2 = parser1.getBigBanner1();

        app_link_2 = parser1.getAppLink();

        campaign_name_2 = parser1.getCampaignName();

        install_btncolor_2 = parser1.getInstallButtonColor();

        install_textcolor_2 = parser1.getInstallTextColor();

        Log.e("AAAAAA", "2222222222  " + bigbanner1_name_2 + "\n" + campaign_name_2);

        Log.e("appname####", "----" + app_name_2);
        DisplayPopupAds();
    }

    /**
     * startboolMoreapps tracks whether polling is active, so this only removes callbacks after a
     * start and then allows a new start.
     */
    public void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    /**
     * Relaxes this thread's StrictMode policy to permit every operation before the parser starts
     * its request. It then creates a new parser and runs the poll once immediately, which reposts
     * itself until the data arrives.
     */
    public void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser1 = new MoreappsData(this);
            parser1.getXMLString(this, URL2, "popupbanner", 0, 0, 1, 0);
            Log.e("AAAAA", "Moreapps getData startrunnable");
            changeAdBoolMoreapps.run();

        }
    }

    /**
     * cnt is the next position in r, r is the shuffled order of ad indices, ran is the index being
     * shown, isDialogOpened blocks a second dialog, and showcnt gates how often one appears.
     */
    public int cnt = 0;
    ArrayList<Integer> r = new ArrayList<>();
    int ran = 0;
    boolean isDialogOpened = false;
    int showcnt = 0;

    /**
     * Counts the banner files that open and decode. When any file fails to open, the parser is
     * asked to download the images again. The dialog is built only when every entry decoded.
     * Between dialogs, showcnt advances 0, 1, 2 and back to 0, so each new dialog appears on every
     * third complete call after the last one; calls made while a dialog is open return without
     * counting.
     */
    public  void DisplayPopupAds(){
        int falsecnt = 0;
        int imgcnt = 0;
        for (int j = 0; j < app_name_2.size(); j++) {

            try {
                File imgFile;
                try {
                   // A banner list shorter than the name list ends the attempt without showing
                   // anything.
                   imgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), bigbanner1_name_2.get(j));
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                    return;
                }

                Bitmap b;
                // Try-with-resources closes the stream. A file that opens but does not decode
                // yields null and is counted neither as loaded nor as failed.
                try (FileInputStream stream = new FileInputStream(imgFile)) {
                    b = BitmapFactory.decodeStream(stream);
                }

                if (b != null) {
                    imgcnt++;
                }

            } catch (IOException e) {
                e.printStackTrace();
                falsecnt++;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return;
            }
        }
        // At least one banner file could not be opened, so the images are requested again and the
        // next call can retry.
        if (falsecnt <= app_name_2.size() && falsecnt > 0) {

            if (parser1 != null) {
                Log.e("AAAAAparser", "parser is null");

                parser1.DownloadImageAgain("popupbanner");

                Log.e("AAAAA", "download image again");

            }
        }

        if (imgcnt == app_name_2.size()) {

            if (isDialogOpened){
                return;
            }

            if (showcnt==0){
                isDialogOpened = true;
                showcnt=1;

                // The first display builds r as 0 to n-1 from the button-text count and shuffles
                // it, so ads appear in random order without repeats within a cycle.
                if (!s_popupads){
                    for (int i=0;i<btn_text_2.size();i++){
                        r.add(i);
                    }
                    Collections.shuffle(r);

                    s_popupads = true;
                }
                if (r.size()==0 || r == null){
                    for (int i=0;i<btn_text_2.size();i++){
                        r.add(i);
                    }
                    Collections.shuffle(r);
                    s_popupads = true;
                }


                // cnt walks r and wraps at the end. With r = [2, 0, 1], successive dialogs show 2,
                // 0, 1 and then 2 again.
                ran = r.get(cnt).intValue();

                if (cnt==r.size()-1){
                    cnt = 0;
                }else {
                    cnt++;
                }


                Log.e("AAAAAA", ran+"   "+r+"    "+cnt);
                Typeface rs = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");

                // The dialog is not cancelable, so only the close icon or the install button
                // dismisses it, and each of them clears isDialogOpened.
                View view = View.inflate(this, R.layout.fullpage_dialog, null);
                final Dialog dialog = new Dialog(this);
                dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(view);
                dialog.setCancelable(false);

                ImageView dialogButton = (ImageView) dialog.findViewById(R.id.closebtn);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        isDialogOpened = false;
                    }
                });
                TextView myTextView = (TextView) dialog.findViewById(R.id.displayads_text);
                myTextView.setText(ldesc_2.get(ran));
                myTextView.setTypeface(rs);
                myTextView.setTextColor(Color.BLACK);

                ImageView myImage = (ImageView) dialog.findViewById(R.id.displayads_img);

                try {
                    // The banner is decoded again for display; if it cannot be read, the image is
                    // cleared and the dialog still appears.
                    File imgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), bigbanner1_name_2.get(ran));

                    Bitmap myBitmap;
                    try (FileInputStream stream = new FileInputStream(imgFile)) {
                        myBitmap = BitmapFactory.decodeStream(stream);
                    }
                    myImage.setImageBitmap(myBitmap);
                } catch (IOException e) {

                    e.printStackTrace();

                    myImage.setImageBitmap(null);
                }

                Button install_btn = (Button) dialog.findViewById(R.id.displayads_btn);
                install_btn.setText(btn_text_2.get(ran));
                install_btn.setTypeface(rs);
                // Color.parseColor takes strings such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on any other format.
                install_btn.setBackgroundColor(Color.parseColor(install_btncolor_2.get(ran)));
                install_btn.setTextColor(Color.parseColor(install_textcolor_2.get(ran)));

                // A final copy is needed because the click listener runs later, after ran may have
                // moved to another ad.
                final int finalRan = ran;
                install_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MyApplication.eventAnalytics.trackEvent("MoreApps", "popupbanner", "" + app_name_2.get(finalRan), false, true);

                        Log.e("aa", "tracker -  launched");

                        dialog.dismiss();
                        isDialogOpened = false;

                        // The referrer is a single URL-encoded parameter: %3D is '=' and %26 is
                        // '&'. It decodes to
                        // utm_source=Complete_Astrology&utm_medium=Moreapps_PopupBanner&utm_content=<campaign>_PopupBanner&utm_campaign=<campaign>_PopupBanner.
                        Uri baseUri = Uri.parse(app_link_2.get(finalRan) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(finalRan) + "_PopupBanner%26utm_campaign%3D" + campaign_name_2.get(finalRan) + "_PopupBanner");
                        // ACTION_VIEW hands the tagged link to whatever app handles that URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW, baseUri);
                        startActivity(intent);
                    }
                });

                try {
                    // The dialog is shown only while the activity is not finishing, and any
                    // exception from show() is printed.
                    if (!activity.isFinishing()){
                    dialog.show();}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // Advances the gate that a later call resets to 0 to allow the next dialog.
                if (showcnt<2){
                    showcnt++;
                }else{
                    showcnt = 0;
                }
            }

            } else{
            Log.e("AAAAA", "Data incomplete");
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Ignores the configuration it is given and applies the application context's current
     * resources configuration to this activity instead.
     */
    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        Configuration overrideConfiguration = getApplicationContext().getResources().getConfiguration();
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
