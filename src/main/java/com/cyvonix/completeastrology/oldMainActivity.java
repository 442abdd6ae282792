/*
 * Collects a birth date and an optional birth time, then passes them to SecondActivity once a date
 * is picked and a network connection is up. The two static picker dialog fragments write their
 * results into the class's static fields and TextViews. onResume and the back-press path clear
 * that state again. onCreate also registers a daily repeating alarm aimed at AlarmReceiver, and
 * opens DailyzodiacActivity when that receiver has set its flag. A Handler runnable keeps one
 * 45-second timer per cycle through three static flags, and each onStart/onStop pair wraps a
 * Flurry analytics session.
 */
package com.cyvonix.completeastrology;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;


public class oldMainActivity extends AppCompatActivity
{
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String AD_UNIT_ID_INTER = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    /**
     * Set only by DatePickerFragment as "day/month/year/Weekday" with a 1-based month, for example
     * "5/3/1990/" followed by an English weekday name. It is null until a date is picked and again
     * after onResume or a back press.
     */
    static String selecteddate;
    /**
     * Written by TimePickerFragment as a 0–23 hour and a 0–59 minute. Both are reset to 0 when the
     * selection is cleared, so a value of 0 alone cannot tell "midnight" from "no time";
     * timeselected does that.
     */
    static int hour;
    static int min;
    /**
     * Gates the submit button: while this is false, pressing submit shows the msg1 dialog instead
     * of starting SecondActivity.
     */
    static boolean dateselected = false;
    static boolean timeselected = false;
    /**
     * Static so the static fragment classes can write to them. They point at the views of
     * whichever instance last ran onCreate.
     */
    static TextView datetxt;
    static TextView timetxt;
    Intent alarmIntent;
    PendingIntent pendingIntent;
    public AlarmManager alarmManager;
    /**
     * Raw pixel size of the default display, used as the base for every percentage-based button
     * size and margin in onCreate.
     */
    int screenWidth,screenHeight;
    Typeface typeface;
    Typeface typeface1;
    TextView textView;
    Button submitbtn;
    Button selectdate;
    Button selecttime;
    public static AdView adView;
    static final String NOTIFICATION_COUNT = "notificationCount";
    /**
     * Restored from the saved-state bundle in onCreate and written back in onSaveInstanceState.
     * Nothing else here changes it.
     */
    public static int mNotificationCount;
    /**
     * Created when the class is initialised, so it is bound to the Looper of the thread that first
     * loads the class.
     */
    public static Handler mHandler = new Handler();
    public String placementid = "YOUR_PLACEMENT_ID";
    /**
     * The cycle flags: startbool blocks a second start, stopbool enables removal in stopRunnable,
     * and showbool is raised when the 45-second delay has passed.
     */
    private static boolean showbool = false;
    private static boolean stopbool = false;
    private static boolean startbool = false;

    /**
     * Step counter for changeAdBool: 0 means the next run starts the timer, 1 means the next run
     * ends it.
     */
    static int i = 0;

    // First run schedules itself once after 45 seconds; the second run flags the ad and stops.
    public static Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            if(i==0){
                i = i+1;
                startbool = true;
                // The first run is called directly and synchronously by startRunnable. Only this
                // repost goes through the Handler, 45000 ms (45 s) later.
                mHandler.postDelayed(changeAdBool, 45000);
                Log.e("AAAAA","*****  "+i);
            }
            else {
                showbool = true;
                Log.e("AAAAA", "true");
                i = 0;
                stopbool = true;
                // stopbool was just set, so this removes any pending post. startbool is left true,
                // so later calls to startRunnable do nothing until the back-press Yes path clears
                // it.
                stopRunnable();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only when the activity is re-created, for example after a
        // rotation. On a fresh launch the static count keeps its current value.
        if (savedInstanceState != null)
        {
            mNotificationCount = savedInstanceState.getInt(NOTIFICATION_COUNT);
        }


        setContentView(R.layout.activity_oldmain);

        // The completion listener is empty, and nothing below waits for initialisation to finish.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        // setStatusBarColor exists only from API 21. The flag must be added first, or the window
        // does not draw the bar background and the colour does not show.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            // let the window draw the system bar backgrounds:
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }


        // Runs on every onCreate. Because the PendingIntent has the same request code and intent
        // each time, the new repeating alarm replaces the old one rather than adding a second.
        setAlarm();
        // The flag is cleared before navigating, so re-creating this activity later does not open
        // DailyzodiacActivity a second time.
        if (AlarmReceiver.isAlarmNotified)
        {
            AlarmReceiver.isAlarmNotified = false;
            Intent intent = new Intent(oldMainActivity.this,DailyzodiacActivity.class);
            startActivity(intent);
        }

        // Throws if the theme provides no support action bar, because getSupportActionBar then
        // returns null.
        getSupportActionBar().setTitle(getResources().getString(R.string.actionname));

        typeface = Typeface.createFromAsset(getAssets(),"fonts/Roboto_Light.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(),"fonts/NotoSans-Regular.ttf");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        textView = (TextView)findViewById(R.id.textView);

        datetxt = (TextView) findViewById(R.id.displaydatetxt);
        timetxt = (TextView) findViewById(R.id.displaytimetxt);

        selectdate = (Button) findViewById(R.id.datebtn);
        selecttime = (Button) findViewById(R.id.timebtn);
        submitbtn = (Button) findViewById(R.id.submitbtn);

        // SecondActivity.language must already be non-null here, or contains throws. typeface1 is used
        // when it contains "hi", and typeface otherwise.
        if(SecondActivity.language.contains("hi")) {
            datetxt.setTypeface(typeface1);
            timetxt.setTypeface(typeface1);
            selectdate.setTypeface(typeface1);
            selecttime.setTypeface(typeface1);
            submitbtn.setTypeface(typeface1);
            textView.setTypeface(typeface1);
        }else {
            datetxt.setTypeface(typeface);
            timetxt.setTypeface(typeface);
            selectdate.setTypeface(typeface);
            selecttime.setTypeface(typeface);
            submitbtn.setTypeface(typeface);
            textView.setTypeface(typeface);
        }

        // Extra large screens
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {

            datetxt.setTextSize(32);
            timetxt.setTextSize(32);
            selectdate.setTextSize(36);
            selecttime.setTextSize(36);
            submitbtn.setTextSize(36);
            textView.setTextSize(42);

            selectdate.getLayoutParams().width = (int)(screenWidth*0.60);;
            selectdate.getLayoutParams().height = (int)(screenWidth*0.12);

            selecttime.getLayoutParams().width = (int)(screenWidth*0.60);
            selecttime.getLayoutParams().height = (int)(screenWidth*0.12);

            submitbtn.getLayoutParams().width = (int)(screenWidth*0.38);
            submitbtn.getLayoutParams().height = (int)(screenWidth*0.12);

            // This cast requires the button's parent to be a RelativeLayout. Width and height were
            // already changed on this same params object, so setLayoutParams applies them together
            // with the margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)selecttime.getLayoutParams();
            params.setMargins(0,(int)(screenHeight*0.10),0,0);
            selecttime.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)submitbtn.getLayoutParams();
            params2.setMargins(0,0,0,(int)(screenHeight*0.15));
            submitbtn.setLayoutParams(params2);

        }

        // Large screens
        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        {


            datetxt.setTextSize(30);
            timetxt.setTextSize(30);
            selectdate.setTextSize(34);
            selecttime.setTextSize(28);
            submitbtn.setTextSize(34);
            textView.setTextSize(34);

            selectdate.getLayoutParams().width = (int)(screenWidth*0.75);
            selectdate.getLayoutParams().height = (int)(screenWidth*0.15);

            selecttime.getLayoutParams().width = (int)(screenWidth*0.75);
            selecttime.getLayoutParams().height = (int)(screenWidth*0.15);

            submitbtn.getLayoutParams().width = (int)(screenWidth*0.50);
            submitbtn.getLayoutParams().height = (int)(screenWidth*0.15);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)selecttime.getLayoutParams();
            params.setMargins(0,(int)(screenHeight*0.10),0,0);
            selecttime.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)submitbtn.getLayoutParams();
            params2.setMargins(0,0,0,(int)(screenHeight*0.15));
            submitbtn.setLayoutParams(params2);

        }

        else {
            datetxt.setTextSize(18);
            timetxt.setTextSize(18);
            selectdate.setTextSize(18);
            selecttime.setTextSize(16);
            submitbtn.setTextSize(18);
            textView.setTextSize(18);

            // Example with a 1080 px wide, 1920 px tall display: the date and time buttons become
            // 810 × 172 px, submit becomes 486 × 172 px, the time button gets a 153 px top margin
            // and submit a 268 px bottom margin.
            selectdate.getLayoutParams().width = (int)(screenWidth*0.75);
            selectdate.getLayoutParams().height = (int)(screenWidth*0.16);

            selecttime.getLayoutParams().width = (int)(screenWidth*0.75);
            selecttime.getLayoutParams().height = (int)(screenWidth*0.16);

            submitbtn.getLayoutParams().width = (int)(screenWidth*0.45);
            submitbtn.getLayoutParams().height = (int)(screenWidth*0.16);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)selecttime.getLayoutParams();
            params.setMargins(0,(int)(screenHeight*0.08),0,0);
            selecttime.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)submitbtn.getLayoutParams();
            params2.setMargins(0,0,0,(int)(screenHeight*0.14));
            submitbtn.setLayoutParams(params2);
        }

        submitbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the date is required. The time is optional, and its absence travels to
                // SecondActivity as birthtime=false with hour and min at 0.
                if (dateselected)
                {

                    // Checked twice: once here and again in the else-if. The state can change in
                    // between, and if both checks fail, neither branch runs.
                    if (isNetworkAvailable())
                    {
                        // Suggests a garbage collection before the next activity starts. It has no
                        // effect on the data passed along.
                        System.gc();

                        // The language is added to the event name only for these four codes. Any
                        // other language logs the plain event name.
                        if((SecondActivity.language.contains("hi") || SecondActivity.language.contains("pt") ||
                                SecondActivity.language.contains("fr") || SecondActivity.language.contains("de")))
                        {

                            FlurryAgent.logEvent("oldMainActivity Submit Button Clicked - Google" + " - " + SecondActivity.language);

                        }else {


                            FlurryAgent.logEvent("oldMainActivity Submit Button Clicked - Google");
                        }
                        {
                            // These keys and types are the contract SecondActivity reads: String
                            // "selecteddate", ints "hour" and "min", boolean "birthtime".
                            Bundle bundle = new Bundle();
                            bundle.putString("selecteddate", selecteddate);
                            bundle.putInt("hour", hour);
                            bundle.putInt("min", min);
                            bundle.putBoolean("birthtime", timeselected);

                            Intent intent = new Intent(oldMainActivity.this, SecondActivity.class);
                            intent.putExtras(bundle);
                            // Request code 0 comes back through onActivityResult, which is not
                            // overridden here, so no result is handled. The selection is cleared
                            // anyway by onResume when the user returns.
                            startActivityForResult(intent, 0);
                        }
                    }
                    else if(!isNetworkAvailable())
                    {

                        // The dialog uses the Dailog style through a ContextThemeWrapper, and its
                        // only button just dismisses it, leaving the chosen date intact so submit
                        // can be retried.
                        AlertDialog.Builder build = new AlertDialog.Builder(new ContextThemeWrapper(oldMainActivity.this,R.style.Dailog));

                        build.setMessage(getResources().getString(R.string.msg2));
                        build.setCancelable(true)
                                .setPositiveButton(getResources().getString(R.string.closetxt), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = build.create();
                        alert.show();
                    }
                }
                else
                {
                    // Reached when no date has been picked. msg1 is shown with a single OK button
                    // that only dismisses the dialog.
                    AlertDialog.Builder build = new AlertDialog.Builder(new ContextThemeWrapper(oldMainActivity.this,R.style.Dailog));
                    build.setMessage(getResources().getString(R.string.msg1));
                    build.setCancelable(true)
                            .setPositiveButton(getResources().getString(R.string.oktxt), new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = build.create();
                    alert.show();

                }
            }
        });

    }


    /**
     * Converts the screen width from pixels to dp for an adaptive banner. For example, 1080 px at
     * density 2.625 gives 411 dp, with the fraction dropped by the int cast.
     */
    private AdSize getAdSize() {
        // Use the screen width in dp as the ad width.

        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void setAlarm()
    {
        // The alarm always targets AlarmReceiver with request code 0, which is what makes repeat
        // calls update one alarm rather than stack several.
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmIntent = new Intent(this, AlarmReceiver.class);
        // From Android 12, a PendingIntent must declare whether it is mutable or immutable, so
        // FLAG_MUTABLE is used there. Older versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_MUTABLE);

        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);

        // Only the hour is set to 9. Minutes and seconds keep their current values, and a full day
        // is added. A launch at 14:37:12 therefore fires first at 09:37:12 tomorrow, even if
        // today's 09:37 is still ahead.
        long timeLong = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
        // RTC_WAKEUP wakes the device at wall-clock time. Repeating alarms may be batched by the
        // system, so delivery can drift from the exact minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,timeLong,AlarmManager.INTERVAL_DAY,pendingIntent);
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        // Stored before super so the count is part of the bundle the framework keeps.
        savedState.putInt(NOTIFICATION_COUNT, mNotificationCount);
        super.onSaveInstanceState(savedState);
    }


    /**
     * The date picker dialog. It starts on today's date and reports its result only through the
     * outer class's static fields and datetxt.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Setting the max date to now rules out future birth dates in the picker.
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

            return datePickerDialog;
        }



        public void onDateSet(DatePicker view, int y, int m, int d)
        {

            // Years before 1934 are replaced by 1934 while the month and day are kept, so
            // 12/6/1920 becomes 12/6/1934 both in selecteddate and on screen.
            if(y<1934){
                y = 1934;
            }
            SimpleDateFormat df = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            String dayOfTheWeek;

            // m is 0-based, so m>1 means March or later. 1 March 2000 takes this branch, and 29
            // February 2000 takes the two-day branch.
            if(y>2000 || (y==2000 && m>1))
            {
                // The deprecated Date(int,int,int) adds 1900 to its year argument, so this formats
                // a weekday for a date in year y+1900. Only the weekday name is kept, and the
                // stored date uses the unshifted d.
                dayOfTheWeek = df.format(new Date(y,m,d-1));
                Log.e("datepicker","y = "+y+"   m = "+(m+1)+"  d = "+d+"  dayofweeek = "+DateFormat.format("EE",new Date(y,m,d-1))+"    "+dayOfTheWeek);
                selecteddate = d+"/"+(m+1)+"/"+y+"/"+dayOfTheWeek;
            }
            else {
                // Up to 29 February 2000 the shift is two days instead of one: that leap day lies
                // between the date and its copy in year y+1900.
                dayOfTheWeek = df.format(new Date(y,m,d-2));
                Log.e("datepicker","y = "+y+"   m = "+(m+1)+"  d = "+d+"  dayofweeek = "+DateFormat.format("EE",new Date(y,m,d-2))+"    "+dayOfTheWeek);
                selecteddate = d+"/"+(m+1)+"/"+y+"/"+dayOfTheWeek;
            }

            // The display form uses spaces around the slashes and no weekday, unlike selecteddate.
            datetxt.setText(d + " / " + (m + 1) + " / " + y);
            dateselected = true;

            // SecondActivity.language is appended to the event name only for these four values.
            if((SecondActivity.language.contains("hi") || SecondActivity.language.contains("pt") ||
                    SecondActivity.language.contains("fr") || SecondActivity.language.contains("de")))
            {

                FlurryAgent.logEvent("Date Selected - Amazon" + " - " + SecondActivity.language);

            }else {


                FlurryAgent.logEvent("Date Selected - Amazon");
            }
        }
    }

    /**
     * The time picker dialog. It starts at the current time and uses the device's 12- or 24-hour
     * setting for display, but always reports an hour from 0 to 23.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        }
        public void onTimeSet(TimePicker view, int h, int m)
        {
            Log.e("timepicker","hour = "+h+"   min = "+m);

            // hour and min here are the outer class's static fields. The same-named local in
            // onCreateDialog only sets the picker's starting value.
            hour = h;
            min = m;

            String hTime;
            String mTime;

            // Pads single digits with a leading zero, so 9 and 5 show as "09 : 05", while 14 and
            // 30 show as "14 : 30".
            if(hour<10){
                hTime = "0" + String.valueOf(hour);
            }else {
                hTime = String.valueOf(hour);
            }

            if(min<10){
                mTime = "0" + String.valueOf(min);
            }else {
                mTime = String.valueOf(min);
            }



            timetxt.setText(hTime + " : " + mTime);
            // This marks the time as given, which SecondActivity receives as the birthtime extra.
            timeselected = true;

            if((SecondActivity.language.contains("hi") || SecondActivity.language.contains("pt") ||
                    SecondActivity.language.contains("fr") || SecondActivity.language.contains("de")))
            {

                FlurryAgent.logEvent("Time Selected - Google" + " - " + SecondActivity.language);

            }else {


                FlurryAgent.logEvent("Time Selected - Google");
            }

        }
    }
    /**
     * Each call creates a new fragment under the tag "datePicker". The result reaches the activity
     * only through the static fields.
     */
    public void showDatePickerDialog(View v)
    {
        DialogFragment datepickerFragment = new DatePickerFragment();
        datepickerFragment.show(getSupportFragmentManager(),"datePicker");
    }
    public void showTimePickerDialog(View v)
    {
        DialogFragment timepickerFragment = new TimePickerFragment();
        timepickerFragment.show(getSupportFragmentManager(), "timePicker");
    }
    //"Back press" Event
    @Override
    public void onBackPressed()
    {
        // The selection is cleared before the dialog appears. If the user then picks No, the old
        // date text stays on screen while dateselected is false, and submit shows msg1.
        selecteddate = null;
        hour = 0;
        min = 0;
        dateselected = false;
        timeselected = false;
        AlertDialog.Builder build = new AlertDialog.Builder(new ContextThemeWrapper(oldMainActivity.this,R.style.Dailog));
        build.setMessage(getResources().getString(R.string.msg3));
        // Not cancelable, so the dialog can only be closed through Yes or No, not by back or an
        // outside tap.
        build.setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yestxt), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // stopbool must be true before stopRunnable, or the pending post is not
                        // removed. Clearing startbool and i lets the next startRunnable begin a
                        // fresh 45-second cycle.
                        stopbool = true;
                        startbool = false;
                        i = 0;
                        stopRunnable();
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.notxt), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = build.create();
        alert.show();
    }

    /**
     * True only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onStart()
    {

        super.onStart();
        // The Flurry agent is built with the application's API key on every onStart, before the
        // session starts and the launch event is logged.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("oldMainActivity Launched - Google");
    }

    @Override
    protected void onStop()
    {
        // Ends the session opened in onStart, so each visible period of the activity is one Flurry
        // session.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        IronSource.onResume(this);
        // Every return to this screen, including coming back from SecondActivity, drops the
        // earlier date and time and blanks both text views.
        selecteddate = null;
        hour = 0;
        min = 0;
        dateselected = false;
        timeselected = false;
        timetxt.setText("");
        datetxt.setText("");
        // Starts the 45-second cycle only if none is running or finished. After a completed cycle,
        // startbool stays true and this call does nothing.
        startRunnable();

        // The banner is optional: every ad lifecycle call is guarded so a null adView is skipped.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Does nothing unless stopbool is set, which happens only on the timer's second run and on the
     * back-press Yes path.
     */
    public static void stopRunnable(){
        if(stopbool) {
            Log.e("AAAAA", "stoprunnable");
            mHandler.removeCallbacks(changeAdBool);
        }
    }

    /**
     * run() executes immediately, setting startbool and posting the delayed second run. The flags
     * are reset afterwards, so showbool and stopbool start false for the new cycle.
     */
    public static void startRunnable(){
        if(!startbool) {
            changeAdBool.run();
            showbool = false;
            stopbool = false;
            Log.e("AAAAA", "startrunnable");
        }
    }
}
