/*
 * Exercises the two old splash screens under Robolectric. SplashActivity is built with splash() or
 * a controller, and the main looper is idled. The tests then check the launch count kept in the
 * "completeastrology" preferences, the ad consent dialog and the stored agreement, the six
 * more-apps slots, and the exit panel reached by back or by MainActivity.exitbool. click() taps a
 * view and returns the Intent it started. For SplashscreenActivity, the looper clock is moved by
 * hand to find the exact moment MainActivity starts, and back is shown to cancel that start.
 */
package com.cyvonix.completeastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.regex.Matcher;

/** The old splash screens SplashActivity and SplashscreenActivity. */
@RunWith(RobolectricTestRunner.class)
public class OldSplashScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; the activity must use this same file name for these reads to see its
     * writes.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("completeastrology", 0);

    @Before
    public void setUp() {
        // Both flags are static and would otherwise carry over from an earlier test in the same
        // JVM.
        SplashActivity.applaunched = false;
        MainActivity.exitbool = false;
    }

    private static SplashActivity splash() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs work posted during creation, so it has finished before the test looks at
        // dialogs and views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Intent click(SplashActivity a, int id) {
        a.findViewById(id).performClick();
        // Returns null when the click started no activity; each call takes the Intent it returns
        // off Robolectric's queue.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void oldSplashCountsConsentsShowsSixAppsAndExits() throws Exception {
        LocalWeb.start();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SplashActivity a = c.get();
        // A first launch with no stored count writes 1.
        assertEquals(1, prefs.getInt("applaunched", 0));
        // With no stored agreement the consent dialog shows, and it shows exactly once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.settingsbtn).getVisibility());
        // Agreeing closes the dialog and stores both flags, and the consent library then records
        // non-personalized ads.
        d.findViewById(R.id.btn_agree).performClick();
        assertFalse(d.isShowing());
        assertTrue(prefs.getBoolean("googleads_consent", false));
        assertTrue(prefs.getBoolean("googleads_consent_np", false));
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        View apps = a.findViewById(R.id.moreappsview);
        // The apps view turns visible some time after setup, so the test waits on it rather than
        // asserting at once.
        SplashScreensTest.waitFor(() -> apps.getVisibility() == View.VISIBLE);
        // Each return to the screen shows the apps again; every slot still opens its app with one referrer.
        c.pause().resume().pause().resume();
        for (int k = 0; k < 6; k++) {
            // text and img hold the view ids of slot k's label and image.
            String name = ((TextView) a.findViewById(a.text[k])).getText().toString();
            Intent open = click(a, a.img[k]);
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            Matcher m = SplashScreensTest.LINK.matcher(open.getDataString());
            assertTrue(open.getDataString(), m.matches());
            // Group 1 of the link must equal the label with its spaces removed and lower-cased,
            // e.g. "Moon Phase" becomes "moonphase"; group 2 must match it ignoring case.
            assertEquals(name.replace(" ", "").toLowerCase(), m.group(1));
            assertEquals(m.group(1), m.group(2).toLowerCase());
        }

        // Back brings in the exit panel and hides the start button.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.startbtn).getVisibility());
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvonix.completeastrology",
                click(a, R.id.ratebtn).getDataString());
        // No closes the panel and brings the start button back; settings and start then open their
        // activities.
        click(a, R.id.nobtn);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.startbtn).getVisibility());
        assertEquals(SettingsActivity.class.getName(), click(a, R.id.settingsbtn).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), click(a, R.id.startbtn).getComponent().getClassName());
        // Yes must finish the activity.
        click(a, R.id.yesbtn);
        assertTrue(a.isFinishing());
    }

    @Test
    public void launchCountRisesOncePerProcessUpToFive() {
        // commit() writes synchronously, so the launch reads 3.
        prefs.edit().putInt("applaunched", 3).commit();
        splash();
        SplashActivity second = splash();
        // Two splashes in a row add only one, so the count goes from 3 to 4.
        assertEquals(4, prefs.getInt("applaunched", 0));
        // Exiting with yes lets the next splash count again, from 4 to 5; after another exit, a
        // further splash leaves the count at its cap of 5.
        click(second, R.id.yesbtn);
        SplashActivity third = splash();
        assertEquals(5, prefs.getInt("applaunched", 0));
        click(third, R.id.yesbtn);
        splash();
        assertEquals(5, prefs.getInt("applaunched", 0));
    }

    @Test
    public void knownConsentAsksOnlyWithoutStoredAgreement() {
        // With a known status and a stored agreement no dialog shows; removing only the stored
        // agreement brings the dialog back.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        prefs.edit().putBoolean("googleads_consent", true).commit();
        SplashActivity a = splash();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.settingsbtn).getVisibility());
        prefs.edit().remove("googleads_consent").commit();
        splash();
        // getShownDialogs counts over the whole test, so 1 means the first splash showed none and
        // the second showed one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void returnFromMainByBackOpensExitPanel() {
        // exitbool marks a return from MainActivity by back; the splash must open the exit panel,
        // hide the title and clear the flag.
        MainActivity.exitbool = true;
        SplashActivity a = splash();
        assertEquals(View.VISIBLE, a.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.title).getVisibility());
        assertFalse(MainActivity.exitbool);
    }

    @Test
    public void splashscreenShowsSquareImageThenMainAfterThreeSeconds() {
        // The paused looper's clock moves only through idleFor, so the delay counts from this
        // time. Idling to 2999 ms after it must start nothing; one more ms must start MainActivity
        // and finish the splash.
        long created = SystemClock.uptimeMillis();
        SplashscreenActivity a = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        View img = a.findViewById(R.id.imageView);
        // The image is a square 95% of the screen width; e.g. 1080 px gives a side of 1026.
        int side = (int) (a.getResources().getDisplayMetrics().widthPixels * 0.95);
        assertEquals(side, img.getLayoutParams().width);
        assertEquals(side, img.getLayoutParams().height);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void splashscreenBackPreventsMain() {
        SplashscreenActivity a = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // Back within the three seconds finishes the screen, and the delayed start never happens.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }
}
