// Stand-in for Firebase Analytics: there is no Google project or measurement service, so each
// call is logged with android.util.Log; events are dropped while collection is disabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private boolean enabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
        Log.d(TAG, "collection enabled: " + enabled);
    }

    public void logEvent(String name, Bundle params) {
        if (enabled) {
            Log.d(TAG, name + " " + params);
        }
    }
}
