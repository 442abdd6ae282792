/*
 * Checks the birth reading screen SecondActivity and the screens it leads to. second() starts it
 * with an Intent holding a "day/month/year/Weekday" date, an hour, minute 30 and a birth-time
 * flag. row() builds a list row straight from the adapter, and tap() clicks a row and returns the
 * Intent started, if any. The tests compare the eleven row values with known readings and unlock
 * the planetary value through the rewarded-ad path. They follow rows 8 to 10 through
 * OptionActivity to ResultActivity's three texts and check the birthday screen against today's
 * sign. They also pin the reading rules, the sun-sign cusps and the offline lock.
 */
package com.cyvonix.completeastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;

/** The birth reading, its options and results, the birthday reading; and the reading rules. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {

    private static SecondActivity second(String date, int hour, boolean birthtime) {
        // The minute is fixed at 30; only the date, the hour and the birth-time flag vary between
        // cases.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("selecteddate", date).putExtra("hour", hour).putExtra("min", 30).putExtra("birthtime", birthtime);
        SecondActivity a = Robolectric.buildActivity(SecondActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static View row(SecondActivity a, int position) {
        ListView lv = a.findViewById(R.id.secondlist);
        // A null convertView makes the adapter build a fresh row, so each call shows the current
        // data, such as a value unlocked after the row was first drawn.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String value(SecondActivity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.rowvalue)).getText().toString();
    }

    private static Intent tap(SecondActivity a, int position) {
        ListView lv = a.findViewById(R.id.secondlist);
        // The row is passed as the clicked view and the position also as the id; idling lets work
        // posted by the click handler finish.
        lv.performItemClick(row(a, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void birthReadingShowsElevenValuesUnlocksPlanetAndOpensOptions() {
        SecondActivity a = second("05/04/1990/Thursday", 14, true);
        String[] headings = a.getResources().getStringArray(R.array.actionheading);
        // Row 1, the planetary value, is empty while locked; the rising sign Leo needs the birth
        // time, here 14:00.
        String[] values = {"Aries", "", "Fire", "Leo", "Horse", "Diamond", "1", "Libra", "April", "Thursday", "5"};
        for (int p = 0; p < 11; p++) {
            assertEquals(headings[p], ((TextView) row(a, p).findViewById(R.id.rowheading)).getText().toString());
            assertEquals(values[p], value(a, p));
        }
        assertEquals(R.drawable.aries, shadowOf(((ImageView) a.findViewById(R.id.signimg)).getDrawable()).getCreatedFromResId());
        // The lock icon marks the hidden value.
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.rowlock).getVisibility());

        // The tap shows the rewarded ad; its reward stores the unlock and the value shows.
        tap(a, 1);
        // The reward sets dontshowagain in the shared preferences, and the row then shows Mars
        // with its lock gone.
        assertTrue(a.getSharedPreferences("completeastrology", 0).getBoolean("dontshowagain", false));
        assertEquals("Mars", value(a, 1));
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.rowlock).getVisibility());

        for (int p = 8; p <= 10; p++) {
            // Rows 8 to 10 (month, weekday, day) open OptionActivity with the position, the date
            // parts, all the headings and the results, where result[1] carries the now unlocked
            // Mars.
            Intent o = tap(a, p);
            assertEquals(OptionActivity.class.getName(), o.getComponent().getClassName());
            assertEquals(p, o.getIntExtra("position", -1));
            assertEquals("Thursday", o.getStringExtra("weekday"));
            assertEquals("April", o.getStringExtra("month"));
            assertEquals(5, o.getIntExtra("dayint", 0));
            // April gives monthint 4, so the month is one-based here.
            assertEquals(4, o.getIntExtra("monthint", 0));
            assertEquals(Arrays.asList(headings), Arrays.asList(o.getStringArrayExtra("actionheading")));
            assertEquals("Mars", o.getStringArrayExtra("result")[1]);
        }
        assertEquals(null, tap(a, 3)); // other rows open nothing
    }

    @Test
    public void optionsOpenThreeDifferentTextsForEachReading() {
        // The platform creates the manifest's Picasso provider on a device; RobolectricTestRunner doesn't.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyvonix.completeastrology.com.squareup.picasso");
        // No birth time is given since only the date rows are used.
        SecondActivity a = second("05/04/1990/Thursday", 0, false);
        Resources res = a.getResources();
        int[][] arrays = {
                {R.array.birthmonth_aboutyou, R.array.birthmonth_career, R.array.birthmonth_lovelife},
                {R.array.dayofbirth_aboutyou, R.array.dayofbirth_career, R.array.dayofbirth_lovelife},
                {R.array.birthdate_aboutyou, R.array.birthdate_career, R.array.birthdate_lovelife}};
        int[] index = {3, 4, 4}; // April, Thursday (Sunday first), the 5th
        for (int p = 8; p <= 10; p++) {
            // The Intent returned by tap is fed straight into OptionActivity, as the platform
            // would deliver it.
            Activity option = Robolectric.buildActivity(OptionActivity.class, tap(a, p)).setup().get();
            int[] buttons = {R.id.aboutyoubtn, R.id.aboutyourcareerbtn, R.id.aboutyourlovelifebtn};
            HashSet<String> texts = new HashSet<>();
            for (int o = 0; o < 3; o++) {
                Button b = option.findViewById(buttons[o]);
                assertEquals(View.VISIBLE, b.getVisibility());
                b.performClick();
                Intent r = shadowOf(option).getNextStartedActivity();
                // Each button passes its index 0, 1 or 2 as option.
                assertEquals(o, r.getIntExtra("option", -1));
                ResultActivity result = Robolectric.buildActivity(ResultActivity.class, r).setup().get();
                // ResultActivity titles itself with the tapped row's heading and shows that row's
                // value.
                assertEquals(res.getStringArray(R.array.actionheading)[p], result.getSupportActionBar().getTitle().toString());
                assertEquals(new String[]{"April", "Thursday", "5"}[p - 8],
                        ((TextView) result.findViewById(R.id.resultvalue)).getText().toString());
                String text = ((TextView) result.findViewById(R.id.resulttext)).getText().toString();
                // The text is entry index[p-8] of the array for this row and option; e.g. row 9
                // with the career button reads dayofbirth_career[4] for Thursday.
                assertEquals(res.getStringArray(arrays[p - 8][o])[index[p - 8]], text);
                texts.add(text);
            }
            // The three options of a row must give three different texts.
            assertEquals(3, texts.size());
        }
    }

    @Test
    public void birthdayScreenShowsTodaysReading() {
        LocalDate today = LocalDate.now();
        // Today's sun sign as the birth reading shows it for a birth today.
        String sign = value(second(String.format("%02d/%02d/%d/Monday", today.getDayOfMonth(),
                today.getMonthValue(), today.getYear()), 0, false), 0);
        // DailyBirthdayActivity is built with no extras and works out its reading for today on its
        // own.
        Activity b = Robolectric.buildActivity(DailyBirthdayActivity.class).setup().get();
        Resources res = b.getResources();
        // The shown date must equal MainActivity.getcurrentdayDateString() at the time of the
        // check.
        assertEquals(MainActivity.getcurrentdayDateString(), ((TextView) b.findViewById(R.id.birthdaydate)).getText().toString());
        assertEquals(sign, ((TextView) b.findViewById(R.id.birthdaysign)).getText().toString());
        // The image is looked up by the lower-cased sign name as a drawable, e.g. "Leo" gives
        // R.drawable.leo.
        assertEquals(res.getIdentifier(sign.toLowerCase(), "drawable", b.getPackageName()),
                shadowOf(((ImageView) b.findViewById(R.id.birthdayimg)).getDrawable()).getCreatedFromResId());
        String text = ((TextView) b.findViewById(R.id.birthdaytext)).getText().toString();
        // The text must hold today's about-you entries, taken at month-1 and day-1 because the
        // arrays start at January and at the 1st.
        assertTrue(text.contains(res.getStringArray(R.array.birthmonth_aboutyou)[today.getMonthValue() - 1]));
        assertTrue(text.contains(res.getStringArray(R.array.birthdate_aboutyou)[today.getDayOfMonth() - 1]));
    }

    @Test
    public void readingRules() {
        // Shown values of rows 0 and 2 to 10: sign, element, rising sign, chinese zodiac,
        // birthstone, life path, opposite sign, month, weekday, day.
        String[][] cases = {
                {"5/4/1990/Thursday", "14", "y", "Aries", "Fire", "Leo", "Horse", "Diamond", "1", "Libra", "April", "Thursday", "5"},
                {"29/09/1999/Wednesday", "0", "n", "Libra", "Air", "N/A", "Rabbit", "Sapphire", "3", "Aries", "September", "Wednesday", "29"},
                {"21/06/2020/Sunday", "4", "y", "Cancer", "Water", "Gemini", "Rat", "Pearl", "4", "Capricorn", "June", "Sunday", "21"},
                {"19/02/2031/Wednesday", "8", "y", "Pisces", "Water", "Aries", "Pig", "Amethyst", "9", "Virgo", "February", "Wednesday", "19"},
                {"01/01/2000/Saturday", "23", "y", "Capricorn", "Earth", "Virgo", "Dragon", "Garnet", "4", "Cancer", "January", "Saturday", "1"}};
        // Worked rules: life path sums the date's digits until one digit is left, so 5/4/1990
        // gives 28, then 10, then 1. Without a birth time the rising sign is N/A. The Chinese sign
        // follows the calendar year, so 1 January 2000 gives Dragon. The birthstone follows the
        // month, and the opposite sign lies six signs on, Aries to Libra. Padded and unpadded
        // dates both parse.
        for (String[] c : cases) {
            SecondActivity a = second(c[0], Integer.parseInt(c[1]), c[2].equals("y"));
            for (int p = 0; p < 11; p++) {
                // Columns are date, hour, flag, then ten values; c[p == 0 ? 3 : p + 2] maps row 0
                // to column 3 and rows 2 to 10 to columns 4 to 12, skipping locked row 1.
                if (p != 1) assertEquals(c[0] + " row " + p, c[p == 0 ? 3 : p + 2], value(a, p));
            }
        }
        // Sun-sign cusps: the first day of each month's new sign, and the day before it.
        int[] cut = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};
        // starts[m-1] is the sign that begins on day cut[m-1] of month m.
        String[] starts = {"Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius", "Capricorn"};
        // The day before the cut gives the sign that began in the previous month, at index
        // (m+10)%12, which is m-2 wrapped round; for January, the 20th gives Aquarius and the 19th
        // gives starts[11], Capricorn.
        for (int m = 1; m <= 12; m++) {
            assertEquals(starts[m - 1], value(second(cut[m - 1] + "/" + m + "/2001/Monday", 0, false), 0));
            assertEquals(starts[(m + 10) % 12], value(second((cut[m - 1] - 1) + "/" + m + "/2001/Monday", 0, false), 0));
        }
        // Offline, a tap on the locked planetary value shows no ad and it stays locked.
        Context app = RuntimeEnvironment.getApplication();
        // Null network info is set on the application's connectivity service before the launch and
        // on the activity's after it, so the tap finds no connection either way.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SecondActivity a = second("05/04/1990/Thursday", 0, false);
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(a, 1);
        // The value stays empty and no unlock is stored.
        assertEquals("", value(a, 1));
        assertTrue(!app.getSharedPreferences("completeastrology", 0).getBoolean("dontshowagain", false));
    }
}
