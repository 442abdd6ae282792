/*
 * Checks the saved-entries database, the adapter that writes to the same database file, the stored
 * language and the analytics events. The database tests save rows through DataBaseHelper and copy
 * the asset again with createDataBase, then read the rows back through a fresh helper. They also
 * check rows written by TestAdapter with a direct read-only query on the "astronew" file. The
 * locale and analytics tests change the JVM default Locale and restore it in finally. Events are
 * checked through the FlurryAgent and FirebaseAnalytics log tags.
 */
package com.cyvonix.completeastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Locale;

/** The database, the language and the analytics events. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void savedEntriesSurviveTheNextCopyOfTheAssetAndCanBeDeleted() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app);
        db.createDataBase();
        // The last argument is stored as text and reads back as "1" for true and "0" for false.
        db.SaveData("Ann", "05/03/1990/Monday", 9, 5, true);
        db.SaveData("Bob", "01/01/2000/Saturday", 0, 0, false);

        // A second createDataBase must not overwrite the file, or the two saved rows would be
        // gone.
        new DataBaseHelper(app).createDataBase();
        DataBaseHelper again = new DataBaseHelper(app);
        assertEquals(Arrays.asList("Ann", "Bob"), again.getName());
        assertEquals(Arrays.asList("05/03/1990/Monday", "01/01/2000/Saturday"), again.getDob());
        assertEquals(Arrays.asList(9, 0), again.gethour());
        assertEquals(Arrays.asList(5, 0), again.getmin());
        assertEquals(Arrays.asList("1", "0"), again.gettimeselected());

        // Index 0 removes Ann, the first saved entry, and leaves Bob.
        again.deletedata(0);
        assertEquals(Arrays.asList("Bob"), again.getName());
    }

    @Test
    public void testAdapterWorksOnTheSameFile() throws Exception {
        // The database file is created first, so the adapter opens the copied asset rather than an
        // empty file.
        new DataBaseHelper(app).createDataBase();
        TestAdapter adapter = new TestAdapter(app).open();
        assertTrue(adapter.SaveData("Cy", "02/02/1992/Sunday", 1, 2, true));
        assertTrue(adapter.SaveEmployee("Dee", "dee@example.com"));
        // The row is read without moveToFirst, so getTestData must return a cursor that is already
        // on its first row.
        Cursor first = adapter.getTestData();
        assertEquals("Cy", first.getString(0));
        first.close();
        adapter.close();

        assertEquals(Arrays.asList("Cy"), new DataBaseHelper(app).getName());
        // Opened straight from the file path, read-only, to show that SaveEmployee wrote to the
        // same "astronew" file that DataBaseHelper reads.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath("astronew").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor employees = file.rawQuery("select Name, Email from Employees", null);
        assertTrue(employees.moveToFirst());
        assertEquals("Dee", employees.getString(0));
        assertEquals("dee@example.com", employees.getString(1));
        employees.close();
        file.close();
    }

    @Test
    public void languageIsStoredAndAppliedWithSecondActivityVAsDefault() {
        Locale before = Locale.getDefault();
        try {
            // Before any language is stored, the value read back is SecondActivity.language.
            assertEquals(SecondActivity.language, LocaleHelper.getLanguage(app));
            LocaleHelper.setLocale(app, "de");
            assertEquals("de", LocaleHelper.getLanguage(app));
            assertEquals("de", Locale.getDefault().getLanguage());
            assertEquals("de", app.getResources().getConfiguration().locale.getLanguage());
        } finally {
            // setLocale changes the JVM default Locale, which later tests would otherwise inherit.
            Locale.setDefault(before);
        }
    }

    @Test
    public void eventsReachBothAnalyticsTaggedForDeFrHiAndPt() {
        Locale before = Locale.getDefault();
        try {
            // Under German, the assertions below show the rule for these flags: true, false gives
            // "MoreApps_de"; false, true gives the value "de_Yes"; true, true suffixes only the
            // name, as in "Both_de".
            Locale.setDefault(Locale.GERMAN);
            MyApplication.eventAnalytics.trackEvent("MoreApps", null, null, true, false);
            MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes", false, true);
            MyApplication.eventAnalytics.trackEvent("Both", "k", "v", true, true);
            // Italian is not one of the tagged languages, so "Share" and its value are logged
            // unchanged.
            Locale.setDefault(Locale.ITALIAN);
            MyApplication.eventAnalytics.trackEvent("Share", "category", "Today", true, true);
        } finally {
            Locale.setDefault(before);
        }
        assertLogged("MoreApps_de", "MoreApps_de");
        assertLogged("Rate {rate=de_Yes}", "Rate Bundle[{rate=de_Yes}]");
        assertLogged("Both_de {k=v}", "Both_de Bundle[{k=v}]");
        assertLogged("Share {category=Today}", "Share Bundle[{category=Today}]");
    }

    /**
     * The Flurry line must match exactly, while the Firebase line is matched only by its start.
     */
    private static void assertLogged(String flurry, String firebase) {
        assertTrue(flurry, ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals(flurry)));
        assertTrue(firebase, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith(firebase)));
    }
}
