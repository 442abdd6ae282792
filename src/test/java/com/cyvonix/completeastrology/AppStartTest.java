/*
 * Boots the app the way a device would, starting from whatever activity the manifest marks as
 * launcher, under the real MyApplication. It advances the main looper across the logo delay, then
 * follows the started intent into NewSplashActivity. It polls until the splash screen's row of
 * other apps is visible, and prints every visible text. It checks that the start text appears and
 * that two names from the remote-config defaults were written to the "MyPrefs" preferences.
 * collectTexts is the recursive walk that gathers those texts.
 */
package com.cyvonix.completeastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command: boots the manifest's launcher through the real
 * MyApplication, lets the logo timer run and prints the texts the splash screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsLogoForSixSecondsThenSplash() throws Exception {
        // Routes every https URL to the local file server, so the splash screen's fetches are
        // answered from test resources.
        LocalWeb.start();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The launch intent comes from the package manager, so the test follows the manifest's
        // launcher instead of naming the logo activity itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity logo = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(MyApplication.isLogoAnimation);

        // Splitting the wait into 5900 ms and then 100 ms pins the delay: nothing may have started
        // at 5.9 s, and the splash must have started by 6.0 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(null, shadowOf(logo).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(NewSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());

        Activity splash = Robolectric.buildActivity(NewSplashActivity.class, next).setup().get();
        // The other apps' row shows once their list and icons have arrived from the local server.
        for (int i = 0; i < 50 && !splash.findViewById(R.id.mort).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        StringBuilder shown = new StringBuilder();
        collectTexts(splash.getWindow().getDecorView(), shown);
        System.out.println("Splash screen shows:\n" + shown);
        assertTrue(shown.toString().contains(splash.getString(R.string.start)));

        // The remote-config defaults land in the preferences once fetchAndActivate completes.
        assertEquals("example_insta", app.getSharedPreferences("MyPrefs", 0).getString("instaname", null));
        assertEquals("@example_tiktok", app.getSharedPreferences("MyPrefs", 0).getString("tiktokname", null));
    }

    /**
     * Walks the view tree depth first and appends each non-empty TextView text, indented by two
     * spaces, on its own line.
     */
    private static void collectTexts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so returning here drops
        // the whole hidden subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
