/*
 * Saves the chosen language in the default shared preferences and applies it to a context's
 * resources and to the JVM default locale. Both onCreate variants read the saved language, or a
 * fallback if none is saved, then save it again and apply it through setLocale.
 */
package com.cyvonix.completeastrology;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Preference key under which the language code is stored.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    public static void onCreate(Context context){
        // If nothing is stored yet, SecondActivity.language is used as the language.
        String lang = getPersistedData(context,SecondActivity.language);
        setLocale(context, lang);
    }
    /**
     * Works like the other onCreate, except the caller supplies the language used when none is
     * saved.
     */
    public static void onCreate(Context context, String defLanguage){
        String lang = getPersistedData(context, defLanguage);
        setLocale(context, lang);
    }
    public static String getLanguage(Context context) {
        return getPersistedData(context, SecondActivity.language);
    }
    /**
     * The value is saved before the resources are updated, so getLanguage returns it from then on.
     */
    public static void setLocale(Context context, String lang) {
        persist(context, lang);
        updateResources(context, lang);
    }

    private static String getPersistedData(Context context, String defLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, defLanguage);
    }

    private static void persist(Context context, String lang) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(SELECTED_LANGUAGE, lang);
        // apply writes to disk in the background; the new value is visible to reads in this
        // process straight away.
        editor.apply();
    }

    private static void updateResources(Context context, String language) {
        // The locale is built from a language code alone, with no country. setDefault changes the
        // default for the whole process, and EventAnalytics reads that default when it tags
        // events.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        // Updates the configuration of this context's resources in place, so only strings loaded
        // from them afterwards use the new language.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
