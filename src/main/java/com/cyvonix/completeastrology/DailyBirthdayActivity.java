/*
 * Shows the reading for a person born on today's date. It takes today's day and month from
 * Calendar and gets the sign index from SecondActivity.getSign. The index selects the localized
 * sign name and, from that name, the image. The day and month also index the birthdate and
 * birth-month texts. A Flurry session opens in onStart and closes in onStop.
 */
package com.cyvonix.completeastrology;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;

import java.util.Calendar;

/**
 * The reading for people born today: the date, today's sun sign with its image, and today's
 * birth month and birthdate texts.
 */
public class DailyBirthdayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_birthday);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.actionname));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so the + 1 gives the 1 to 12 that getSign and the month -
        // 1 index below expect.
        int month = calendar.get(Calendar.MONTH) + 1;
        String sign = getResources().getStringArray(R.array.zodiacsign)[SecondActivity.getSign(day, month)];

        // A language code containing "hi" gets the Noto font; every other language gets Roboto
        // Light.
        Typeface typeface = Typeface.createFromAsset(getAssets(), getResources().getConfiguration().locale.getLanguage()
                .contains("hi") ? "fonts/NotoSans-Regular.ttf" : "fonts/Roboto_Light.ttf");
        TextView date = findViewById(R.id.birthdaydate);
        TextView signtxt = findViewById(R.id.birthdaysign);
        TextView text = findViewById(R.id.birthdaytext);
        date.setTypeface(typeface);
        signtxt.setTypeface(typeface);
        text.setTypeface(typeface);
        date.setText(MainActivity.getcurrentdayDateString());
        signtxt.setText(sign);
        // Both arrays are indexed from 0: a 31st would read birthdate_aboutyou[30], so that array
        // needs 31 entries and birthmonth_aboutyou needs 12.
        text.setText(getResources().getStringArray(R.array.birthmonth_aboutyou)[month - 1] + "\n\n"
                + getResources().getStringArray(R.array.birthdate_aboutyou)[day - 1]);
        ((ImageView) findViewById(R.id.birthdayimg)).setImageResource(
                getResources().getIdentifier(sign.toLowerCase(), "drawable", getPackageName()));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar arrow behaves the same as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The agent is built on each start, and the session lasts until onStop.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("DailyBirthdayActivity launched - Google");
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
}
