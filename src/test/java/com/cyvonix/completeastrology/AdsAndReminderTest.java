/*
 * Robolectric tests of the interstitial timer, the banner and native placeholders, and the daily
 * reminder. setUp registers the Picasso provider and resets the static flags that MainActivity and
 * AlarmReceiver share, so every test starts from the same state. The timer tests advance the main
 * looper by set durations and check MainActivity.showbool. They count shown interstitials from the
 * log. The reminder tests fire the scheduled alarm or run the service directly, and then inspect
 * the notifications that were posted.
 */
package com.cyvonix.completeastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

/** Interstitial timing, banner and native ads, the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndReminderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
        // Android starts the manifest's providers before the app; Robolectric leaves Picasso's out.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // MainActivity's timer state is static and outlives the looper of an earlier test.
        MainActivity.i = 0;
        // Without these resets, a showbool left true by the earlier test would let an interstitial
        // show at once.
        MainActivity.startbool = false;
        MainActivity.showbool = false;
        AlarmReceiver.isAlarmNotified = false;
    }

    private static Intent optionIntent() {
        // Eleven entries, one per heading position, so position 8 reads valid entries from both
        // arrays.
        String[] texts = new String[11];
        Arrays.fill(texts, "Reading");
        return new Intent(RuntimeEnvironment.getApplication(), OptionActivity.class)
                .putExtra("weekday", "Monday").putExtra("month", "January").putExtra("position", 8)
                .putExtra("result", texts).putExtra("actionheading", texts);
    }

    private static int interstitialsShown() {
        // Counts the log entries under the InterstitialAd tag that begin with "shown".
        return (int) ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.startsWith("shown")).count();
    }

    @Test
    public void interstitialShowsOnBackOnlyOnceTheTimerHasRunOut() {
        // MainActivity is set up first because it starts the timer that the other screens wait on.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity zodiac = Robolectric.buildActivity(DailyzodiacActivity.class).setup().get();
        // A new install ("applaunched" 0) waits twice the 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29_900));
        // At 29.9 s showbool is still false, so displayInterstitial returns at once and nothing is
        // shown.
        zodiac.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, interstitialsShown());

        // The extra 100 ms reaches the 30 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(MainActivity.showbool);
        Activity option = Robolectric.buildActivity(OptionActivity.class, optionIntent()).setup().get();
        // The Back press both shows the ad and finishes the screen.
        option.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, interstitialsShown());
        assertTrue(option.isFinishing());
        // Shown: the next cycle starts, so the next Back shows nothing.
        assertFalse(MainActivity.showbool);
        // Another screen's Back inside the new cycle leaves the count at 1.
        Robolectric.buildActivity(DailyzodiacActivity.class).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void interstitialTimerIs15sAfterThreeLaunches() {
        // A count of 4 switches to the single 15 s delay. The timer is still false at 14.9 s and
        // true at 15.0 s.
        app.getSharedPreferences("completeastrology", 0).edit().putInt("applaunched", 4).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14_900));
        assertFalse(MainActivity.showbool);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(MainActivity.showbool);
    }

    /**
     * Depth-first search that returns the first view of the given type, or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bannerAndNativeAdsFillPlaceholdersAndFollowTheScreen() {
        List<ActivityController<?>> screens = Arrays.asList(Robolectric.buildActivity(MainActivity.class),
                Robolectric.buildActivity(DailyzodiacActivity.class), Robolectric.buildActivity(OptionActivity.class, optionIntent()));
        // Main screen's native ad goes into layoutadd and the other two screens use adslayout2;
        // the banner is expected in f1_adplaceholder on every screen.
        int[] nativePlaceholders = {R.id.layoutadd, R.id.adslayout2, R.id.adslayout2};
        for (int i = 0; i < 3; i++) {
            ActivityController<?> c = screens.get(i);
            Activity a = c.setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(find(a.findViewById(nativePlaceholders[i]), UnifiedNativeAdView.class));
            View banner = find(a.getWindow().getDecorView(), AdView.class);
            assertEquals(R.id.f1_adplaceholder, ((View) banner.getParent()).getId());
            ShadowLog.clear();
            // stop logs nothing for the AdView, so the expected sequence has four entries for five
            // lifecycle calls.
            c.pause().resume().pause().stop().destroy();
            assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"),
                    ShadowLog.getLogsForTag("AdView").stream().map(l -> l.msg).collect(Collectors.toList()));
        }
    }

    @Test
    public void dailyAlarmPostsReminderThatOpensMainScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Setting up MainActivity schedules the repeating alarm: wake-up, daily, first at 9:00 and
        // later than now.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, first.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // Sending the PendingIntent delivers the broadcast to AlarmReceiver once the looper is
        // idled.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AlarmReceiver.isAlarmNotified);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse("MainActivity clears the flag it reads", AlarmReceiver.isAlarmNotified);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder's title is the app name, its text comes from notifiactionstring, and
        // tapping it opens MainActivity.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.actionname), shadowOf(n).getContentTitle().toString());
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.notifiactionstring))
                .contains(shadowOf(n).getContentText().toString()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmServiceNotifiesOnlyForHindiPortugueseFrenchGerman() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each round switches the resource locale and clears old notifications, so size() counts
        // only that round. "en" posts nothing, and each other language posts one notification with
        // id 1.
        for (String lang : new String[]{"hi", "pt", "fr", "de", "en"}) {
            RuntimeEnvironment.setQualifiers(lang);
            nm.cancelAll();
            Robolectric.buildService(MyAlarmService.class).create().get().onHandleIntent(new Intent());
            boolean posted = !lang.equals("en");
            assertEquals(lang, posted, MyAlarmService.isAlarmNotified);
            assertEquals(lang, posted ? 1 : 0, shadowOf(nm).size());
            if (posted) {
                assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(nm).getNotification(1).contentIntent)
                        .getSavedIntent().getComponent().getClassName());
            }
        }
    }
}
