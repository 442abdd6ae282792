// Stand-in for the ironSource mediation SDK: there is no ironSource service, so each call is
// logged with android.util.Log.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {
    public static void onResume(Activity activity) {
        Log.d("IronSource", "onResume: " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("IronSource", "onPause: " + activity.getClass().getSimpleName());
    }
}
