/*
 * Drives the old main screen under Robolectric: each test builds oldMainActivity with start() and
 * picks a birth date through pickDate's dialog. Where needed it also picks a time. It then checks
 * the shown texts, the static selecteddate string, the Intent that submit sends to SecondActivity,
 * and the exit prompt on back. One test cuts the network to show that submit then starts nothing.
 * Another fires the daily alarm the activity schedules and checks that only the next launch opens
 * DailyzodiacActivity. The main looper is idled after clicks whose effects are posted, so dialogs
 * exist and listeners have run before the asserts.
 */
package com.cyvonix.completeastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The old main screen's pickers, submit, exit prompt and the alarm's way in. */
@RunWith(RobolectricTestRunner.class)
public class OldMainActivityTest {

    @Before
    public void setUp() {
        // The flag is static and outlives a single test in the same JVM; the alarm test needs it
        // false so that its first launch opens nothing.
        AlarmReceiver.isAlarmNotified = false;
    }

    private static oldMainActivity start() {
        // setup() takes the activity through create, start and resume, so the buttons' listeners
        // and the alarm read in the last test are in place when it returns.
        return Robolectric.buildActivity(oldMainActivity.class).setup().get();
    }

    /**
     * Months are zero-based as in Calendar, so pickDate(a, 1990, 7, 15) picks 15 August 1990; the
     * looper is idled once so the dialog exists and once so the date listener has updated the
     * screen.
     */
    private static void pickDate(oldMainActivity a, int y, int m, int d) {
        a.findViewById(R.id.datebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's upper bound must not be later than now, so no future birth date can be
        // chosen.
        assertTrue("no dates after today", picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        picker.updateDate(y, m, d);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the standard message view of the latest dialog, which is how the screen's
        // AlertDialog prompts show their text.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pickersAndSubmitOpenReadingAndBackAsksToExit() {
        oldMainActivity a = start();
        pickDate(a, 1990, 7, 15);
        // The display adds one to the zero-based month, 7 becoming 8, and puts spaces around the
        // slashes.
        assertEquals("15 / 8 / 1990", ((TextView) a.findViewById(R.id.displaydatetxt)).getText().toString());

        a.findViewById(R.id.timebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The input is in 24-hour form; the display pads the minute to two digits, so 7 becomes
        // 07.
        time.updateTime(21, 7);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("21 : 07", ((TextView) a.findViewById(R.id.displaytimetxt)).getText().toString());

        a.findViewById(R.id.submitbtn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        // The extra drops the spaces and appends the weekday: 15 August 1990 fell on a Wednesday.
        assertEquals("15/8/1990/Wednesday", next.getStringExtra("selecteddate"));
        assertEquals(21, next.getIntExtra("hour", -1));
        assertEquals(7, next.getIntExtra("min", -1));
        // birthtime is true here because a time was picked before submit.
        assertTrue(next.getBooleanExtra("birthtime", false));

        a.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.msg3), latestMessage());
        // The negative button must close the prompt and leave the activity running; only the
        // positive button on the second prompt finishes it.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing() || a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void weekdayIsRightAroundTheLeapDay2000AndYearsBefore1934Are1934() {
        oldMainActivity a = start();
        pickDate(a, 2010, 0, 1);
        // selecteddate is a static field and is set by the date pick alone, without a submit; 1
        // January 2010 was a Friday.
        assertEquals("1/1/2010/Friday", oldMainActivity.selecteddate);
        pickDate(a, 2001, 8, 11);
        assertEquals("11/9/2001/Tuesday", oldMainActivity.selecteddate);
        pickDate(a, 2000, 1, 29);
        // 2000 is divisible by 400, so it is a leap year; 29 February exists and fell on a
        // Tuesday.
        assertEquals("29/2/2000/Tuesday", oldMainActivity.selecteddate);
        // The year 1920 is raised to 1934 while day and month stay, and the weekday is computed
        // for 5 March 1934, a Monday.
        pickDate(a, 1920, 2, 5);
        assertEquals("5 / 3 / 1934", ((TextView) a.findViewById(R.id.displaydatetxt)).getText().toString());
        assertEquals("5/3/1934/Monday", oldMainActivity.selecteddate);
    }

    @Test
    public void submitNeedsDateThenNetworkAndBackClearsTheDate() {
        oldMainActivity a = start();
        a.findViewById(R.id.submitbtn).performClick();
        // With no date picked, submit shows msg1.
        assertEquals(a.getString(R.string.msg1), latestMessage());

        Context app = RuntimeEnvironment.getApplication();
        // Null active network info means no connection, so with a date set, submit must show msg2
        // and start no activity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pickDate(a, 1990, 7, 15);
        a.findViewById(R.id.submitbtn).performClick();
        assertEquals(a.getString(R.string.msg2), latestMessage());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Back clears the date even when the user stays.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Seeing msg1 again shows that back cleared the date, even though the negative button kept
        // the activity open.
        a.findViewById(R.id.submitbtn).performClick();
        assertEquals(a.getString(R.string.msg1), latestMessage());
    }

    @Test
    public void afterAlarmNotificationOpensDailyHoroscopeOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Before the alarm fires, a launch starts nothing.
        assertNull(shadowOf(start()).getNextStartedActivity());
        // The daily alarm that oldMainActivity set goes off.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // Idling lets the sent PendingIntent be handled before the next launch.
        shadowOf(Looper.getMainLooper()).idle();
        // After the alarm has fired, this launch must go on to DailyzodiacActivity.
        oldMainActivity a = start();
        assertEquals(DailyzodiacActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A further launch starts nothing, so one alarm opens the daily screen at most once.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }
}
