// Stand-in for Flurry Analytics: there is no Flurry service, so each call is logged with
// android.util.Log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static class Builder {
        /**
         * Only logs the key; the real build initialises the Flurry SDK with it.
         */
        public void build(Context context, String apiKey) {
            Log.d(TAG, "build: " + apiKey);
        }
    }

    public static void onStartSession(Context context) {
        Log.d(TAG, "session start: " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "session end: " + context.getClass().getSimpleName());
    }

    public static void logEvent(String eventId) {
        Log.d(TAG, eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.d(TAG, eventId + " " + parameters);
    }
}
