/*
 * Exercises the zodiac grid and the daily result screen against horoscope JSON served by LocalWeb,
 * whose served file each test can swap. setUp starts the server and points the static
 * MainActivity.prefs at the "completeastrology" preferences, which the test then reads to check
 * counters. open builds a result screen for one sign. page polls the fragments of the pager until
 * the requested day has text. The tests cover the three days' texts, the error messages for bad or
 * missing files online and offline, a sign absent from the file, and responses that arrive after
 * the screen is destroyed. They also cover the share intent and the counters that decide when the
 * rate dialog or the interstitial shows.
 */
package com.cyvonix.completeastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The daily horoscope for a tapped sign, its two messages, share and rate. */
@RunWith(RobolectricTestRunner.class)
public class DailyHoroscopeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("completeastrology", 0);

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
        // Set before each test because it is a static field, and the counters asserted below are
        // read back from this same preferences file.
        MainActivity.prefs = prefs;
    }

    /**
     * Carries the sign in the "zodiacsign" extra, just as the grid's tap does, and runs the full
     * create-start-resume setup.
     */
    private ActivityController<DailyresultActivity> open(String sign) {
        Intent i = new Intent(app, DailyresultActivity.class).putExtra("zodiacsign", sign);
        return Robolectric.buildActivity(DailyresultActivity.class, i).setup();
    }

    /** The text of page 1 (yesterday), 2 (today) or 3 (tomorrow), once its response has come. */
    private static String page(DailyresultActivity a, int section) throws InterruptedException {
        // Up to 200 rounds, each advancing the looper 200 ms; every fragment is cast to
        // PlaceholderFragment, and a page counts only once both its section number matches and its
        // label is non-empty.
        for (int t = 0; t < 200; t++) {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                DailyresultActivity.PlaceholderFragment p = (DailyresultActivity.PlaceholderFragment) f;
                CharSequence text = ((TextView) p.getView().findViewById(R.id.section_label)).getText();
                if (p.sectionNumber == section && text.length() > 0) return text.toString();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        throw new AssertionError("page " + section + " never filled");
    }

    @Test
    public void tappedSignShowsItsThreeDays() throws Exception {
        Activity grid = Robolectric.buildActivity(DailyzodiacActivity.class).setup().get();
        GridView gv = grid.findViewById(R.id.gridView);
        String[] signs = grid.getResources().getStringArray(R.array.zodiacsign);
        // One cell per sign, and each cell's label must match the same position in the zodiacsign
        // string array.
        assertEquals(12, gv.getAdapter().getCount());
        for (int p = 0; p < 12; p++) {
            assertEquals(signs[p], ((TextView) gv.getAdapter().getView(p, null, gv).findViewById(R.id.textView2)).getText().toString());
        }
        // Position 4 is the fifth sign in the array, which the extra check below expects to be
        // "Leo".
        gv.performItemClick(gv.getAdapter().getView(4, null, gv), 4, 4);
        Intent i = shadowOf(grid).getNextStartedActivity();
        assertEquals(DailyresultActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Leo", i.getStringExtra("zodiacsign"));

        DailyresultActivity a = Robolectric.buildActivity(DailyresultActivity.class, i).setup().get();
        assertEquals("Leo", ((TextView) a.findViewById(R.id.resultheadingtxt2)).getText().toString());
        // Item 1 of the zero-based pager is its middle page, so the screen opens on today rather
        // than yesterday.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // Every one of the three days must carry all four headings and their Leo sentences from
        // the served file.
        for (int s = 1; s <= 3; s++) {
            String text = page(a, s);
            for (String part : new String[]{"General", "Leo general: a calm day for plans.", "Love", "Leo love: say what you feel.",
                    "Money", "Leo money: keep to your budget.", "Work", "Leo work: finish what you started."}) {
                assertTrue(s + ": " + text, text.contains(part));
            }
        }
    }

    @Test
    public void badJsonShowsMsg4AndNoNetworkMsg2() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The file without daily_horoscope, and a missing one (404, Volley's error branch);
        // online and offline. Volley still reaches the local server offline: with a good file,
        // the text shows then.
        String[][] cases = {{"bad.json", "on", "msg4"}, {"missing.json", "on", "msg4"},
                {"bad.json", "off", "msg2"}, {"missing.json", "off", "msg2"}, {"horoscope.json", "off", "Aries general"}};
        try {
            for (String[] c : cases) {
                LocalWeb.serveHoroscope(c[0]);
                // The null network is never restored inside the loop, so the rows are ordered with
                // every "on" case first.
                if (c[1].equals("off")) shadowOf(cm).setActiveNetworkInfo(null);
                DailyresultActivity a = open("Aries").get();
                String expected = c[2].equals("msg4") ? a.getString(R.string.msg4)
                        : c[2].equals("msg2") ? a.getString(R.string.msg2) : c[2];
                assertTrue(c[0] + " " + c[1], page(a, 2).contains(expected));
            }
        } finally {
            // The served file is a JVM-wide system property, so it is reset for every later test
            // even when an assertion fails.
            LocalWeb.serveHoroscope("horoscope.json");
        }
    }

    @Test
    public void signMissingFromTheDayShowsMsg4AndNoOtherSignIsShared() throws Exception {
        // Aries is loaded once from the full file before the served file is switched to one
        // holding Aries alone.
        page(open("Aries").get(), 2);
        LocalWeb.serveHoroscope("aries.json"); // Aries alone
        try {
            DailyresultActivity a = open("Leo").get();
            assertEquals(a.getString(R.string.msg4), page(a, 2));
            shadowOf(a).clickMenuItem(R.id.sharemenu);
            // No started activity means sharing offered nothing when the day showed only the error
            // message.
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            LocalWeb.serveHoroscope("horoscope.json");
        }
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
        Intent i = new Intent(app, DailyresultActivity.class).putExtra("zodiacsign", "Leo");
        // Only create runs here, so the static request queue can be stopped before the screen
        // starts and sends its requests.
        ActivityController<DailyresultActivity> c = Robolectric.buildActivity(DailyresultActivity.class, i).create();
        DailyresultActivity.queue.stop(); // the three requests wait until the screen is gone
        c.start().resume().visible();
        c.pause().stop().destroy();
        // Restarting the queue after destroy lets the held responses arrive for a screen that no
        // longer exists.
        DailyresultActivity.queue.start();
        // An answer delivered now would read the resources of a page that is gone, and throw.
        for (int t = 0; t < 10; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    @Test
    public void shareSendsShownDayThenRateDialogOnReturn() throws Exception {
        ActivityController<DailyresultActivity> c = open("Leo");
        DailyresultActivity a = c.get();
        String today = page(a, 2);
        shadowOf(a).clickMenuItem(R.id.sharemenu);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the dailyhoroscope label, " : ", the today label and a
        // newline, and it carries the same sentence that today's page shows.
        assertTrue(text, text.startsWith(a.getString(R.string.dailyhoroscope) + " : " + a.getString(R.string.today) + "\n"));
        assertTrue(text, text.contains("Leo general: a calm day for plans.") && today.contains("Leo general: a calm day for plans."));
        // One share raises Sharecount from 0 to 1.
        assertEquals(1, prefs.getInt("Sharecount", 0));

        // Back from the chooser: firstvisit is still 0, so the rate dialog shows.
        c.pause().resume();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The rate button opens the store page for this package and finishes the screen; count
        // ends at 1 after this single open.
        d.findViewById(R.id.btnrateus).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvonix.completeastrology",
                shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.isFinishing());
        assertEquals(1, prefs.getInt("count", 0));
    }

    @Test
    public void rateCountersOnShareAndBack() throws Exception {
        // After a share, the dialog waits while count (raised on each open) is 6 or less once
        // firstvisit is set; at 7 it shows.
        for (int count : new int[]{5, 6}) {
            prefs.edit().putInt("firstvisit", 1).putInt("count", count).commit();
            ActivityController<DailyresultActivity> c = open("Leo");
            page(c.get(), 2);
            Dialog before = ShadowDialog.getLatestDialog();
            shadowOf(c.get()).clickMenuItem(R.id.sharemenu);
            c.pause().resume();
            assertEquals(count == 6, ShadowDialog.getLatestDialog() != before);
        }
        // Back: {inappreview, Sharecount, applaunched before opening} -> the rate dialog or a plain
        // back with the interstitial.
        int[][] cases = {{0, 0, 0}, {6, 0, 1}, {2, 0, 0}, {2, 13, 1}, {2, 12, 1}};
        for (int[] k : cases) {
            prefs.edit().putInt("inappreview", k[0]).putInt("Sharecount", k[1]).putInt("applaunched", k[2]).commit();
            DailyresultActivity a = open("Aries").get();
            Dialog before = ShadowDialog.getLatestDialog();
            // A static flag shared with other tests, so it is switched off again after the loop.
            MainActivity.showbool = true;
            // The number of InterstitialAd log lines before the back press; a larger number
            // afterwards means the interstitial showed.
            int ads = ShadowLog.getLogsForTag("InterstitialAd").size();
            a.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // A reference comparison picks out the last row of cases.
            boolean plain = k == cases[4];
            assertEquals(plain, a.isFinishing());
            assertEquals(plain, ShadowLog.getLogsForTag("InterstitialAd").size() > ads); // the interstitial showed
            if (plain) {
                assertSame(before, ShadowDialog.getLatestDialog());
                assertTrue(DailyresultActivity.isbackpressed);
            } else {
                Dialog d = ShadowDialog.getLatestDialog();
                assertNotSame(before, d);
                assertEquals(a.getString(R.string.ratemsg), ((TextView) d.findViewById(R.id.displayads_text)).getText().toString());
                // Each time the rate dialog shows, applaunched ends at 1, whether it started at 0
                // or 1.
                assertEquals(1, prefs.getInt("applaunched", 0));
            }
            if (k[0] == 6) assertEquals(1, prefs.getInt("inappreview", 0)); // 7 starts over at 1
            if (k[1] == 13) assertEquals(0, prefs.getInt("Sharecount", 0));
        }
        MainActivity.showbool = false;
    }
}
