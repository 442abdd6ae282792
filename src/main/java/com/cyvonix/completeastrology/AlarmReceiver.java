package com.cyvonix.completeastrology;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the daily alarm that MainActivity.setAlarm and oldMainActivity.setAlarm set, and posts
 * the daily reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static boolean isAlarmNotified = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        new NotificationHelper(context).createNotification();
        isAlarmNotified = true;
    }
}
