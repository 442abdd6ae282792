/*
 * Drives MainActivity's details form, its birth-date and birth-time pickers, the saved-entries
 * tab, the birthday button and the popup ad from the local server. Each test runs in UTC with the
 * rewarded and popup static flags cleared. The original time zone is restored afterwards, because
 * the default zone is JVM-wide. Helper methods open the Material date picker, either tapping today
 * or typing a date in its text mode. Other helpers read the latest alert or a cell's text, and
 * poll the looper for a dialog. The tests then check what the form saves and passes to
 * SecondActivity. They check how dates survive summer-time zones, how the grid lists and deletes
 * entries, and when the birthday reading and the popup ad appear.
 */
package com.cyvonix.completeastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** MainActivity's details form, saved entries tab, birthday button and popup ad. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds the default time zone from before the test so tearDown can put it back.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // These statics would otherwise carry one test's rewarded-ad and popup state into the
        // next.
        MainActivity.birthday_rewarded = false;
        MainActivity.rewardads_birthday = false;
        MainActivity.s_popupads = false;
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup before the test touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Dialog openPicker(MainActivity a) {
        a.findViewById(R.id.birthdateedittext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a DialogFragment under the tag "Date_Picker"; the idle above lets the
        // fragment and its dialog come into existence before the lookup.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Date_Picker")).getDialog();
    }

    /** Opens the birth-date picker, tries the next month (past today) and confirms the preselected today. */
    private static String pickToday(MainActivity a) {
        Dialog picker = openPicker(a);
        TextView month = picker.findViewById(com.google.android.material.R.id.month_navigation_fragment_toggle);
        String thisMonth = month.getText().toString();
        picker.findViewById(com.google.android.material.R.id.month_navigation_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The month label is unchanged after pressing next, which proves the picker will not move
        // past the current month.
        assertEquals("no month after today's", thisMonth, month.getText().toString());
        picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is computed by the test from the current date in the default zone, not
        // read from the screen.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
    }

    private static String latestAlertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void detailsFormSavesEntryAndOpensReading() {
        MainActivity a = start();
        ((TextView) a.findViewById(R.id.nameedittxt)).setText("Asha");
        String today = pickToday(a);
        assertEquals(today, ((TextView) a.findViewById(R.id.birthdateedittext)).getText().toString());

        a.findViewById(R.id.birthtimeeedittext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Hour and minute are zero-padded and joined by " : ", so 9 and 5 become "09 : 05".
        assertEquals("09 : 05", ((TextView) a.findViewById(R.id.birthtimeeedittext)).getText().toString());

        ((CheckBox) a.findViewById(R.id.savecheck)).setChecked(true);
        a.findViewById(R.id.submitbtn).performClick();

        assertEquals(a.getString(R.string.datasave), ShadowToast.getTextOfLatestToast());
        assertEquals("Asha", new DataBaseHelper(app).getName().get(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
        // The date extra is the picked date, a slash and the English weekday, for example
        // "15/06/1990/Friday".
        assertEquals(today + "/" + weekday, next.getStringExtra("selecteddate"));
        assertEquals(9, next.getIntExtra("hour", -1));
        assertEquals(5, next.getIntExtra("min", -1));
        assertTrue(next.getBooleanExtra("birthtime", false));
    }

    @Test
    public void timePickerComesBackWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.birthtimeeedittext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity destroys it and builds a new one; the restored picker must still
        // write into the new screen's field.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("21 : 30", ((TextView) c.get().findViewById(R.id.birthtimeeedittext)).getText().toString());
    }

    @Test
    public void formMessagesForMissingNameDateAndNetwork() {
        MainActivity a = start();
        CheckBox save = a.findViewById(R.id.savecheck);
        View submit = a.findViewById(R.id.submitbtn);
        // The same two refusals are checked with saving off and on: an empty name gives entername,
        // and a name without a date gives msg1.
        for (boolean saving : new boolean[]{false, true}) {
            save.setChecked(saving);
            ((TextView) a.findViewById(R.id.nameedittxt)).setText("");
            submit.performClick();
            assertEquals(a.getString(R.string.entername), latestAlertMessage());

            ((TextView) a.findViewById(R.id.nameedittxt)).setText("Ravi");
            submit.performClick();
            assertEquals(a.getString(R.string.msg1), latestAlertMessage());
        }
        // Neither refused submit stored a row, even with saving on.
        assertTrue(new DataBaseHelper(app).getName().isEmpty());

        // Offline: no reading opens, but a ticked entry is still stored before the network check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pickToday(a);
        submit.performClick();
        assertEquals(a.getString(R.string.msg2), latestAlertMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Ravi", new DataBaseHelper(app).getName().get(0));
    }

    /** Opens the birth-date picker in its text mode and types a day; returns the picker's confirm button. */
    private static View typeDate(MainActivity a, Date day) {
        Dialog picker = openPicker(a);
        // The header toggle switches the picker from its calendar to text entry.
        picker.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout field = picker.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_date);
        // The date is typed in the default locale's short format and depends on the default zone,
        // which the summer-time test sets to Sydney.
        field.getEditText().setText(DateFormat.getDateInstance(DateFormat.SHORT).format(day));
        return picker.findViewById(com.google.android.material.R.id.confirm_button);
    }

    @Test
    public void pickedDayStaysInZonesWithSummerTimeAndNoDayAfterToday() {
        // Sydney's offset is +10 in winter, +11 in summer, and changed at 02:00 on 28 October 1990.
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"));
        MainActivity a = start();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        View confirm = typeDate(a, tomorrow.getTime());
        // With the time zone set to Sydney, tomorrow's date leaves the confirm button disabled.
        assertFalse("a day after today is refused", confirm.isEnabled());
        // The refused picker is cancelled so the next typeDate can open a fresh one.
        confirm.getRootView().findViewById(com.google.android.material.R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // June falls in Sydney's winter at +10, December in its summer at +11, and the last is the
        // day the offset changed; each must come back as the same day with its weekday.
        String[][] days = {{"15/06/1990", "Friday"}, {"15/12/1990", "Saturday"}, {"28/10/1990", "Sunday"}};
        for (String[] day : days) {
            String[] dmy = day[0].split("/");
            confirm = typeDate(a, new GregorianCalendar(Integer.parseInt(dmy[2]),
                    Integer.parseInt(dmy[1]) - 1, Integer.parseInt(dmy[0])).getTime());
            assertTrue(confirm.isEnabled());
            confirm.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(day[0], ((TextView) a.findViewById(R.id.birthdateedittext)).getText().toString());
            // The static selecteddate gets the same day plus "/" and its weekday.
            assertEquals(day[0] + "/" + day[1], MainActivity.selecteddate);
        }
    }

    @Test
    public void savedEntriesGridOpensAndDeletesEntries() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app);
        db.createDataBase();
        db.SaveData("Asha", "15/08/1990/Wednesday", 9, 5, true);
        db.SaveData("Ravi", "01/01/2000/Saturday", 0, 0, false);
        MainActivity a = start();
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = MainActivity.categoryRecyclerView;
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The no-entries message stays hidden while at least one row exists.
        assertEquals(View.INVISIBLE, MainActivity.nosavetxt.getVisibility());
        View first = grid.getChildAt(0);
        assertEquals("Asha", text(first, R.id.userName));
        assertEquals("15/08/1990", text(first, R.id.userBirthdate));
        // Hour and minute are shown unpadded as "9:5"; the entry saved with its time flag false
        // shows "N/A" instead.
        assertEquals("9:5", text(first, R.id.userBirthTime));
        assertEquals("N/A", text(grid.getChildAt(1), R.id.userBirthTime));

        // Tapping Ravi's cell starts SecondActivity with that row's stored date and its false time
        // flag.
        grid.getChildAt(1).findViewById(R.id.saved_userdata_recyclerview).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("01/01/2000/Saturday", next.getStringExtra("selecteddate"));
        assertFalse(next.getBooleanExtra("birthtime", true));

        // Deleting Asha's cell leaves Ravi first in the database and keeps the message hidden;
        // deleting the last row empties the table and shows it.
        first.findViewById(R.id.deleteUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ravi", db.getName().get(0));
        assertEquals(View.INVISIBLE, MainActivity.nosavetxt.getVisibility());
        grid.getChildAt(0).findViewById(R.id.deleteUser).performClick();
        assertTrue(db.getName().isEmpty());
        assertEquals(View.VISIBLE, MainActivity.nosavetxt.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void savedEntryTextIsReadableOnPhoneAndTablet() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app);
        db.createDataBase();
        db.SaveData("Asha", "15/08/1990/Wednesday", 9, 5, true);
        // A 1080 px wide phone (normal size), then a 1200 px wide tablet (large size).
        for (String screen : new String[]{"", "w600dp-h960dp-large-xhdpi"}) {
            if (!screen.isEmpty()) RuntimeEnvironment.setQualifiers(screen);
            MainActivity a = start();
            ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            View cell = MainActivity.categoryRecyclerView.getChildAt(0);
            for (int id : new int[]{R.id.userName, R.id.userBirthdate, R.id.userBirthTime}) {
                // Text size in pixels divided by scaledDensity gives sp; for example, 48 px at a
                // scaledDensity of 3 is 16 sp, inside the accepted 12 to 24.
                float sp = ((TextView) cell.findViewById(id)).getTextSize() / a.getResources().getDisplayMetrics().scaledDensity;
                assertTrue(screen + " " + sp, sp >= 12 && sp <= 24);
            }
        }
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void birthdayButtonUnlocksThroughRewardedAd() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        View lock = a.findViewById(R.id.birthdaylock);
        assertEquals(View.VISIBLE, lock.getVisibility());

        // The tap stores birthdaylock as true and hides the lock icon at once, but the reading
        // does not open until the screen is resumed.
        a.findViewById(R.id.birthdayhoroscope).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSharedPreferences("completeastrology", 0).getBoolean("birthdaylock", false));
        assertEquals(View.GONE, lock.getVisibility());
        // The full-screen ad covers the screen; coming back opens the birthday reading.
        c.pause().resume();
        assertEquals(DailyBirthdayActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        c.pause().resume();
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.birthdayhoroscope).performClick();
        assertEquals(DailyBirthdayActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Listed in the same order as the apps in the served XML, so an index picks the expected
     * label, colour and package.
     */
    private static final String[] APPS = {"MoonPhases", "TarotReader", "Numerology"};

    /** The index in the served XML of the app the popup shows, by its description. */
    private static int shownApp(Dialog popup) {
        // Spaces are stripped so the description can be matched against "Name:" prefixes; the loop
        // stops at the first app name that matches.
        String text = ((TextView) popup.findViewById(R.id.displayads_text)).getText().toString().replace(" ", "");
        int n = 0;
        while (!text.startsWith(APPS[n] + ":")) n++;
        return n;
    }

    @Test
    public void popupAdShowsOneAppAndInstallOpensLinkWithReferrer() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The popup appears only after the app list and its image have arrived from the local
        // server, so the test polls for it.
        Dialog popup = await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(popup.isShowing());
        int n = shownApp(popup);
        Button install = popup.findViewById(R.id.displayads_btn);
        // Each app has its own label and text colour; for example, index 2 shows "Try it free" in
        // #FFEB3B.
        assertEquals(new String[]{"Install", "Get it", "Try it free"}[n], install.getText().toString());
        assertEquals(Color.parseColor(new String[]{"#FFFFFF", "#FFFFFF", "#FFEB3B"}[n]), install.getCurrentTextColor());
        // A non-null bitmap shows that the app's image was downloaded and set.
        assertNotNull(((BitmapDrawable) ((ImageView) popup.findViewById(R.id.displayads_img)).getDrawable()).getBitmap());
        popup.findViewById(R.id.closebtn).performClick();
        assertFalse(popup.isShowing());

        // The popup comes back on every third return to the screen. Of four popups of three apps,
        // two show one app, and its second install still opens the link with one referrer.
        for (int shown = 0; shown < 4; shown++) {
            // Three pause-resume cycles count as three returns to the screen, which brings up the
            // next popup.
            for (int i = 0; i < 3; i++) c.pause().resume();
            Dialog again = ShadowDialog.getLatestDialog();
            assertTrue(again != popup && again.isShowing());
            popup = again;
            String app = APPS[shownApp(again)];
            again.findViewById(R.id.displayads_btn).performClick();
            assertFalse(again.isShowing());
            Intent view = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The store link uses com.example plus the lowercased name, and a URL-encoded
            // referrer; for TarotReader it carries utm_content%3DTarotReader_PopupBanner and the
            // same value as the campaign.
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + app.toLowerCase()
                    + "&referrer=utm_source%3DComplete_Astrology%26utm_medium%3DMoreapps_PopupBanner%26utm_content%3D"
                    + app + "_PopupBanner%26utm_campaign%3D" + app + "_PopupBanner", view.getDataString());
        }
    }

    private static Dialog await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 50 rounds of 200 ms looper time and returns the latest dialog whether or
        // not the condition was met.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        return ShadowDialog.getLatestDialog();
    }
}
