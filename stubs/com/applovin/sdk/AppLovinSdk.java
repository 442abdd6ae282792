// Stand-in for the AppLovin SDK: there is no AppLovin service, so initialising is only logged
// with android.util.Log.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        Log.d("AppLovinSdk", "initializeSdk: " + context.getPackageName());
    }
}
