/*
 * Sends every event to both Flurry and Firebase Analytics, with at most one string parameter. For
 * a few device languages it first adds the language code to either the event name or the value.
 */
package com.cyvonix.completeastrology;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Locale;

public class EventAnalytics {

    /**
     * Static, so each construction replaces the shared instance; trackEvent needs at least one
     * instance to have been built.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    EventAnalytics(Context mContext){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        new FlurryAgent.Builder().build(mContext, MyApplication.Flurry_APIKEY);
    }

    public void trackEvent(String eventName, String keyValue, String valueValue, boolean addintoEventName, boolean addintoValue){

        // Only the languages de, fr, hi and pt are tagged. For example, with language "de" and
        // event "MoreApps", addintoEventName gives "MoreApps_de". With addintoValue instead, a
        // value "X" becomes "de_X". When both flags are true, only the event name changes.
        if(Locale.getDefault().getLanguage().contains("de") ||Locale.getDefault().getLanguage().contains("fr")
                || (Locale.getDefault().getLanguage().contains("hi")||Locale.getDefault().getLanguage().contains("pt"))) {

            if(addintoEventName){

                eventName = eventName+"_"+Locale.getDefault().getLanguage();
            }else if (addintoValue){
                valueValue = Locale.getDefault().getLanguage()+"_"+valueValue;
            }
        }


        // A null key sends the event without parameters, and valueValue is then ignored.
        if(keyValue==null){
            FlurryAgent.logEvent(eventName);
            mFirebaseAnalytics.logEvent(eventName, null);

        }else{
            HashMap<String, String> Parameters = new HashMap<>();
            Parameters.put(keyValue, valueValue);
            FlurryAgent.logEvent(eventName, Parameters);
            Bundle bundle=new Bundle();
            bundle.putString(keyValue,valueValue);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }

    }

}
