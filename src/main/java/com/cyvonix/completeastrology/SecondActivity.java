/*
 * Builds a birth reading from a date passed as "d/M/yyyy/Weekday". onCreate parses the date and
 * computes eleven values into result, parallel to the headings. A list adapter shows each heading
 * with its value. Row 1 stays locked until a rewarded ad stores "dontshowagain" in the
 * "completeastrology" preferences, and onResume redraws the list so the value appears. Rows 8 to
 * 10 pass the date and both arrays on to OptionActivity. The static getSign and language are read
 * by other screens.
 */
package com.cyvonix.completeastrology;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The birth reading: the 11 headings of R.array.actionheading, each with its value for the date
 * in the "selecteddate" extra ("d/M/yyyy/Weekday"). Headings 8 to 10 open OptionActivity.
 */
public class SecondActivity extends AppCompatActivity {
    /**
     * Read once, when the class loads, so a later change of the default locale is not seen.
     */
    private static final String deflang = Locale.getDefault().getLanguage();
    // The app's language from the default locale, as SplashActivity works it out: fr, de, hi, pt,
    // else en. Set when the class loads, so it is never null when read.
    public static String language = deflang.contains("fr") ? "fr" : deflang.contains("de") ? "de"
            : deflang.contains("hi") ? "hi" : deflang.contains("pt") ? "pt" : "en";
    // Set just before the planetary rewarded ad shows; RewardLockAds stores the unlock only then.
    public static boolean rewardads_planetary;

    SharedPreferences sharedPreferences;
    RewardLockAds mAd;
    ArrayAdapter<String> adapter;
    Typeface typeface;
    String weekday, month;
    int dayint, monthint, year;
    String[] actionheading, result;

    /**
     * The sun sign, 0 Aries to 11 Pisces, by the tropical date ranges. cut[month - 1] is the first
     * day of that month under the next sign.
     */
    public static int getSign(int day, int month) {
        // Example: 25 March gives cut[2] = 21, and 25 >= 21 gives (3 + 9) % 12 = 0, Aries. 10
        // March gives (3 + 8) % 12 = 11, Pisces. 19 January gives (1 + 8) % 12 = 9, Capricorn.
        // month must be 1 to 12.
        int[] cut = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};
        return (month + (day >= cut[month - 1] ? 9 : 8)) % 12;
    }

    // Adds the digits, and adds again until one digit is left.
    private static int lifePath(String digits) {
        int n = 0;
        // Expects only digit characters. Example: "2531990" adds to 29, then 11, then 2.
        for (char c : digits.toCharArray()) n += c - '0';
        return n > 9 ? lifePath("" + n) : n;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.actionname));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Holds the "dontshowagain" unlock, read on every row draw and tap.
        sharedPreferences = getSharedPreferences("completeastrology", MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getAssets(), getResources().getConfiguration().locale.getLanguage()
                .contains("hi") ? "fonts/NotoSans-Regular.ttf" : "fonts/Roboto_Light.ttf");
        // Loaded as the screen opens, so the ad can be ready when row 1 is tapped.
        mAd = new RewardLockAds();
        mAd.loadRewardedAd(this, MyApplication.AD_UNIT_ID_REWARDS);

        Bundle b = getIntent().getExtras();
        // Needs all four fields, for example "25/3/1990/Sunday"; fewer fields throw when date[3]
        // is read.
        String[] date = b.getString("selecteddate").split("/");
        dayint = Integer.parseInt(date[0]);
        monthint = Integer.parseInt(date[1]);
        year = Integer.parseInt(date[2]);
        weekday = date[3];
        // English month names, whatever the locale, indexed monthint - 1.
        month = new DateFormatSymbols(Locale.ENGLISH).getMonths()[monthint - 1];
        int sign = getSign(dayint, monthint);

        String[] zodiacsign = getResources().getStringArray(R.array.zodiacsign);
        actionheading = getResources().getStringArray(R.array.actionheading);
        // The order must match actionheading. Entry 2 uses sign % 4, so signs 0, 4 and 8 share an
        // element. Entry 3, with a birth time, shifts the sign by ((hour + 18) % 24) / 2: hour 6
        // gives 0, hour 8 gives 1. Entry 4 for 1990 is (1986) % 12 = 6. Entry 6 for 25/3/1990 is
        // lifePath("2531990") = 2. Entry 7 is the sign six places on.
        result = new String[]{
                zodiacsign[sign],
                getResources().getStringArray(R.array.rulingplanet)[sign],
                getResources().getStringArray(R.array.element)[sign % 4],
                b.getBoolean("birthtime") ? zodiacsign[(sign + ((b.getInt("hour") + 18) % 24) / 2) % 12] : "N/A",
                getResources().getStringArray(R.array.chinesezodiac)[(year - 4) % 12],
                getResources().getStringArray(R.array.birthstone)[monthint - 1],
                "" + lifePath("" + dayint + monthint + year),
                zodiacsign[(sign + 6) % 12],
                month,
                weekday,
                "" + dayint};

        ImageView img = findViewById(R.id.signimg);
        // Needs a drawable named as the lowercased sign string, such as "aries".
        img.setImageResource(getResources().getIdentifier(zodiacsign[sign].toLowerCase(), "drawable", getPackageName()));

        ListView listView = findViewById(R.id.secondlist);
        // The base adapter puts each heading into rowheading; getView then sets the value, the
        // lock image and the fonts.
        adapter = new ArrayAdapter<String>(this, R.layout.second_row, R.id.rowheading, actionheading) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // The planetary value stays behind the lock image until the reward is stored.
                boolean locked = position == 1 && !sharedPreferences.getBoolean("dontshowagain", false);
                TextView value = row.findViewById(R.id.rowvalue);
                // A locked row shows an empty value next to the lock image.
                value.setText(locked ? "" : result[position]);
                row.findViewById(R.id.rowlock).setVisibility(locked ? View.VISIBLE : View.GONE);
                ((TextView) row.findViewById(R.id.rowheading)).setTypeface(typeface);
                value.setTypeface(typeface);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no network the tap does nothing, and neither the flag nor the ad is
                // touched.
                if (position == 1 && !sharedPreferences.getBoolean("dontshowagain", false)) {
                    if (MyApplication.isNetworkAvailable(SecondActivity.this)) {
                        rewardads_planetary = true;
                        mAd.showRewardedAd(SecondActivity.this, "planetary", MyApplication.AD_UNIT_ID_REWARDS, "completeastrology");
                        // Redraws at once; the row stays locked until the reward has stored the
                        // unlock, and onResume redraws again.
                        adapter.notifyDataSetChanged();
                    }
                } else if (position >= 8) {
                    // The keys match those ResultActivity reads, apart from "option" and "trans".
                    Bundle ob = new Bundle();
                    ob.putString("weekday", weekday);
                    ob.putString("month", month);
                    ob.putInt("dayint", dayint);
                    ob.putInt("monthint", monthint);
                    ob.putInt("position", position);
                    ob.putStringArray("result", result);
                    ob.putStringArray("actionheading", actionheading);
                    Intent i = new Intent(SecondActivity.this, OptionActivity.class);
                    i.putExtras(ob);
                    startActivity(i);
                }
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar arrow behaves the same as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the planetary value once a reward has unlocked it while the ad was on screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The agent is built on each start, and the session lasts until onStop.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("SecondActivity launched - Google");
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
}
