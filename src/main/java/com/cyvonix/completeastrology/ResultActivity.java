/*
 * Shows one text of the birth reading. It reads the extras from the intent: position picks the row
 * of texts and option picks the column. The value in the extras, which is the month number, the
 * weekday name or the day of the month, picks the entry in that array. The heading and value come
 * from the actionheading and result arrays built by SecondActivity, indexed by the same position.
 */
package com.cyvonix.completeastrology;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * The text of one option (0 about you, 1 career, 2 love life) for position 8 (birth month), 9
 * (day of birth) or 10 (birthdate meaning), as OptionActivity sends them.
 */
public class ResultActivity extends AppCompatActivity {
    // Row: position - 8; column: option.
    static final int[][] texts = {
            {R.array.birthmonth_aboutyou, R.array.birthmonth_career, R.array.birthmonth_lovelife},
            {R.array.dayofbirth_aboutyou, R.array.dayofbirth_career, R.array.dayofbirth_lovelife},
            {R.array.birthdate_aboutyou, R.array.birthdate_career, R.array.birthdate_lovelife}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        Bundle b = getIntent().getExtras();
        // Only 8, 9 and 10 are valid, because texts has three rows; any other position indexes
        // outside them.
        int pos = b.getInt("position");
        // May be absent, and then Roboto Light is used.
        String trans = b.getString("trans");
        // actionheading and result are parallel arrays, so one position picks both the title and
        // the value below.
        getSupportActionBar().setTitle(b.getStringArray("actionheading")[pos]);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Weekday names from DateFormatSymbols start at index 1 with Sunday.
        int index = pos == 8 ? b.getInt("monthint") - 1 : pos == 9
                ? Arrays.asList(new DateFormatSymbols(Locale.ENGLISH).getWeekdays()).indexOf(b.getString("weekday")) - 1
                : b.getInt("dayint") - 1;

        Typeface typeface = Typeface.createFromAsset(getAssets(), trans != null && trans.contains("hi")
                ? "fonts/NotoSans-Regular.ttf" : "fonts/Roboto_Light.ttf");
        TextView value = findViewById(R.id.resultvalue);
        TextView text = findViewById(R.id.resulttext);
        value.setTypeface(typeface);
        text.setTypeface(typeface);
        // The value for the heading, such as the month name for position 8 or the day number for
        // position 10.
        value.setText(b.getStringArray("result")[pos]);
        // Example: position 9, option 1, weekday "Monday". The English weekday array has "Monday"
        // at 2, so index is 1 and the text is dayofbirth_career[1]. The weekday extra must be an
        // English name, like the one SecondActivity puts into the date.
        text.setText(getResources().getStringArray(texts[pos - 8][b.getInt("option")])[index]);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("ResultActivity launched - Google");
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
}
