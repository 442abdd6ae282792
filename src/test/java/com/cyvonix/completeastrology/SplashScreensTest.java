/*
 * Drives NewSplashActivity and SettingsActivity under Robolectric and checks what the user sees:
 * the consent dialog, the start button and progress bar, the launch counter, the more-apps icon
 * grid, the exit panel and the settings rows. Most tests build a resumed splash with splash(),
 * which also runs the main looper so callbacks posted during start-up have already fired. State
 * crosses tests and activities through the "MyPrefs" preferences, the static MainActivity.exitbool
 * and the consent manager singleton. The tests that fetch icons poll with waitFor until the
 * download result reaches the activity.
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
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tarot.spreads.life.prediction.ump.GoogleMobileAdsConsentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Consent, more-apps icons and exit panel of NewSplashActivity, and SettingsActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {
    /** An app's store link with the referrer of its own campaign. */
    static final Pattern LINK = Pattern.compile("https://play\\.google\\.com/store/apps/details\\?id=com\\.example\\.(\\w+)"
            + "&referrer=utm_source%3DComplete_Astrology%26utm_medium%3DMoreapps_AppIcons"
            + "%26utm_content%3D(\\w+)_Icon%26utm_campaign%3D\\2_Icon");
    /**
     * Robolectric gives each test a fresh application, so these preferences start empty in every
     * test; "MyPrefs" with mode 0 (MODE_PRIVATE) is the file the activity writes, as the
     * assertions on its keys show.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPrefs", 0);

    @Before
    public void setUp() {
        // A static field is not reset between tests, so a value left by an earlier test would
        // change how the splash reacts to returning from MainActivity.
        MainActivity.exitbool = false;
    }

    /**
     * setup() runs create, start, resume and makes the activity visible; idle() then runs the
     * tasks posted to the main looper during start-up, such as consent and ad callbacks.
     */
    private static NewSplashActivity splash() {
        NewSplashActivity a = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Each of up to 50 rounds advances the paused main-looper clock by 200 ms and sleeps 50 ms of
     * real time so work on other threads can move on, which gives about 10 s of looper time; if
     * the condition is still false after the last round, the test fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void consentNotRequiredShowsStartAndDialogWhoseAgreeIsStored() {
        NewSplashActivity a = splash();
        assertEquals(View.VISIBLE, a.startbtn.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(View.VISIBLE, a.settingsbtn.getVisibility());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.consent_msg), ((TextView) d.findViewById(R.id.displayads_text)).getText().toString());
        d.findViewById(R.id.btn_agree).performClick();
        assertFalse(d.isShowing());
        assertTrue(prefs.getBoolean("googleads_consent", false));
        assertTrue(prefs.getBoolean("has_user_consent", false));

        // With the agreement stored, the next splash asks no more.
        splash();
        // getShownDialogs counts every dialog since the test began, so a count of one means the
        // second splash showed no new one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void consentStatusBranchesDriveStartAndProgress() {
        NewSplashActivity a = splash();
        GoogleMobileAdsConsentManager m = GoogleMobileAdsConsentManager.Companion.getInstance(a);
        // setValue on the main thread delivers at once to the resumed activity's observers, so
        // each assertion sees the result of the value just set: 0 is UNKNOWN and keeps the start
        // button hidden, and 3 is OBTAINED.
        m.getConsentStatus().setValue(0);
        assertEquals(View.GONE, a.startbtn.getVisibility());
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertFalse(prefs.getBoolean("has_user_consent", false));
        m.getConsentStatus().setValue(3);
        assertEquals(View.VISIBLE, a.startbtn.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertTrue(prefs.getBoolean("has_user_consent", false));
        // Going back to 0 first proves that 111, a status with no named constant, shows the start
        // button by itself.
        m.getConsentStatus().setValue(0);
        m.getConsentStatus().setValue(111);
        assertEquals(View.VISIBLE, a.startbtn.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        m.isPrivacyOptionRequiredLiveData().setValue(false);
        assertEquals(View.GONE, a.settingsbtn.getVisibility());
        // None of the status changes opens a second consent dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void closedSplashStopsWaitingForTheAppList() throws Exception {
        LocalWeb.start();
        ActivityController<NewSplashActivity> c = Robolectric.buildActivity(NewSplashActivity.class).setup();
        NewSplashActivity a = c.get();
        // A pending message with what 0 shows that the splash is still polling for the app list.
        assertTrue("polls for the list", a.handler.hasMessages(0));
        c.pause().stop().destroy();
        assertFalse(a.handler.hasMessages(0));
    }

    @Test
    public void launchCountStopsAtFive() {
        // The counter rises by one for each launch and stays at five, so the sixth launch still
        // reads 5.
        for (int expected : new int[]{1, 2, 3, 4, 5, 5}) {
            splash();
            assertEquals(expected, prefs.getInt("applaunched", 0));
        }
    }

    @Test
    public void moreAppsShowEightSavedIconsInTwoRowsAndOpenLinkWithReferrer() throws Exception {
        LocalWeb.start();
        NewSplashActivity a = splash();
        RecyclerView rv = a.findViewById(R.id.moreappsview);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(8, rv.getAdapter().getItemCount());
        // The set makes duplicate labels count once, so 8 means eight distinct app names.
        assertEquals(8, new HashSet<>(a.txt_view).size());
        GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        assertEquals(RecyclerView.HORIZONTAL, grid.getOrientation());
        for (String icon : new String[]{"moonphases.png", "tarotreader.png", "starmap.png"}) {
            assertTrue(icon, new File(app.getFilesDir(), icon).isFile());
        }

        // A RecyclerView creates its child views only during layout, so without measure and layout
        // getChildAt(0) would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 600);
        rv.getChildAt(0).findViewById(R.id.more_img).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // LINK needs utm_campaign to repeat utm_content through the \2 backreference. Group 1 is
        // the package suffix, compared with the lowercased name, so "com.example.starmap" together
        // with "Starmap_Icon" matches.
        Matcher m = LINK.matcher(open.getDataString());
        assertTrue(open.getDataString(), m.matches());
        assertEquals(m.group(1), m.group(2).toLowerCase());
    }

    @Test
    public void moreAppsStayHiddenWithoutNetwork() throws Exception {
        LocalWeb.start();
        // With no active network the app must still read its list but keep the grid hidden.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NewSplashActivity a = splash();
        // Waiting until all eight entries are read places the checks after the point where the
        // adapter would otherwise have been set.
        waitFor(() -> a.img_view.size() == 8);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.moreappsview).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.mort).getVisibility());
        assertNull(((RecyclerView) a.findViewById(R.id.moreappsview)).getAdapter());
    }

    @Test
    public void exitPanelNoRateYesAndReturnFromMainByBack() {
        ActivityController<NewSplashActivity> c = Robolectric.buildActivity(NewSplashActivity.class).setup();
        NewSplashActivity a = c.get();
        View panel = a.findViewById(R.id.exitlayout);
        // On the splash, Back opens the exit panel and hides the start button and title instead of
        // finishing.
        a.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, a.startbtn.getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.title).getVisibility());
        a.findViewById(R.id.nobtn).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, a.startbtn.getVisibility());

        a.onBackPressed();
        a.findViewById(R.id.ratebtn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvonix.completeastrology",
                shadowOf(a).getNextStartedActivity().getDataString());
        // The panel is closed again so the start button is visible and clickable.
        a.findViewById(R.id.nobtn).performClick();

        // Start opens MainActivity; its Back brings the splash back with the panel and the exit ad.
        a.startbtn.performClick();
        Intent start = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // Pausing and stopping the splash matches what the system does while MainActivity covers
        // it.
        c.pause().stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Clearing the log makes the first InterstitialAd line come from the return to the splash.
        ShadowLog.clear();
        c.restart().start().resume();
        // The exit interstitial loads through a task posted to the main looper, so the log entry
        // appears only after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, a.startbtn.getVisibility());
        assertFalse(MainActivity.exitbool);
        // The log line ends with the ad unit ID, which identifies the exit ad.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.endsWith(MyApplication.AD_UNIT_ID_INTER_EXIT));

        a.findViewById(R.id.yesbtn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsRowsOpenPolicyAndPrivacyOptions() {
        NewSplashActivity a = splash();
        a.settingsbtn.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        RecyclerView rows = s.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getChildCount());
        TextView privacy = (TextView) rows.getChildAt(0);
        assertEquals("Privacy Policy", privacy.getText().toString());
        privacy.performClick();
        assertEquals("https://www.publisher.example/privacy/", shadowOf(s).getNextStartedActivity().getDataString());

        // The stand-in's privacy-options form closes at once: nothing opens, the requirement is re-posted.
        GoogleMobileAdsConsentManager m = GoogleMobileAdsConsentManager.Companion.getInstance(s);
        // Setting false first means the later TRUE can only come from the click re-posting the
        // requirement.
        m.isPrivacyOptionRequiredLiveData().setValue(false);
        TextView options = (TextView) rows.getChildAt(1);
        assertEquals(s.getString(R.string.update_status), options.getText().toString());
        int dialogs = ShadowDialog.getShownDialogs().size();
        options.performClick();
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(Boolean.TRUE, m.isPrivacyOptionRequiredLiveData().getValue());
    }
}
