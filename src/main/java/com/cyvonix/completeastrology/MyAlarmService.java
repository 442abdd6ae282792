/*
 * Posts a daily notification each time the service receives an intent: onHandleIntent runs on the
 * IntentService worker thread and calls getNotify, which acts only when the device language code
 * contains hi, pt, fr or de. In that case it picks a random line from a string-array resource,
 * vibrates, and posts that line under one fixed notification ID that opens MainActivity when
 * tapped. The chosen index and whether a notification went out are kept in the static fields
 * random and isAlarmNotified, so other code in the process can read them.
 */
package com.cyvonix.completeastrology;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class MyAlarmService extends IntentService {

    NotificationManager mNotificationManager;
    NotificationCompat.Builder mBuilder;
    /**
     * Every post in getNotify uses this ID, so each notify call replaces whatever is already shown
     * under it rather than adding another notification.
     */
    private static final int NOTIFICATION_ID = 1;
    public static final String PRIMARY_CHANNEL = "default";
    PendingIntent resultPendingIntent;
    Intent resultIntent;
    /**
     * Set true when getNotify posts and false when the locale check skips posting; being static,
     * the last result is shared across instances in the process.
     */
    public static boolean isAlarmNotified;



    /**
     * Replaced by the resource array on each posting run, so these 16 preallocated slots are
     * discarded then.
     */
    String[] ntf_txt_daily = new String[16];
    /**
     * Index into ntf_txt_daily chosen by the last posting run, in the range 1 to 15.
     */
    public static int random;
    String trans;

    public MyAlarmService() {
        super("AlarmService");

    }



    @Override
    public IBinder onBind(Intent intent) {

        // Returning null from onBind means clients can start this service but cannot bind to it.
        return null;
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        getNotify();


    }

    public void getNotify() {

        trans = getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        // Substring match on the language code: "pt" or "fr" leads to a post, while "en" falls to
        // the else branch and posts nothing.
        if (trans.contains("hi") || (trans.contains("pt")) || trans.contains("fr") || trans.contains("de")) {

            ntf_txt_daily = getApplicationContext().getResources().getStringArray(R.array.notifiactionstring);

            // nextInt(15) yields 0 to 14, so adding 1 gives 1 to 15; index 0 is never picked, and
            // the resource array needs at least 16 entries for index 15 to be valid.
            random = new Random().nextInt(15) + 1;

            resultIntent = new Intent(this, MainActivity.class);
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is set
            // there; older levels use FLAG_UPDATE_CURRENT to refresh an existing matching intent.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {//31
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_MUTABLE);

            } else {

                resultPendingIntent = PendingIntent.getActivity(this, 0,
                        resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Vibrator v = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
// Vibrate for 300 milliseconds
            v.vibrate(300);
            // Notification channels exist only from API 26; creating a channel whose ID already
            // exists does not raise or lower its importance, so HIGH applies only on first
            // creation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL,
                        "ASTROLOGY_AND_ZODIAC", NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                mNotificationManager =
                        getSystemService(NotificationManager.class);
                mNotificationManager.createNotificationChannel(notificationChannel);


                // The platform builder also attaches a full-screen intent; the compat notification
                // posted below uses the same ID and replaces this one.
                Notification.Builder builder = new Notification.Builder(getApplicationContext(), PRIMARY_CHANNEL)
                        .setContentTitle(getApplicationContext().getResources().getString(R.string.actionname))
                        .setContentText(ntf_txt_daily[MyAlarmService.random]).setSmallIcon(R.drawable.smallicon)
                        .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconnew))
                        .setStyle(new Notification.BigTextStyle().bigText(ntf_txt_daily[MyAlarmService.random]))
                        .setFullScreenIntent(resultPendingIntent, true)
                        .setAutoCancel(true)
                        .setContentIntent(resultPendingIntent);
                mNotificationManager.notify(NOTIFICATION_ID, builder.build());


            }

            // Built on every API level; on 26 and up it relies on the channel created above, while
            // older levels ignore the channel ID.
            mBuilder =
                    new NotificationCompat.Builder(this, PRIMARY_CHANNEL)
                            .setSmallIcon(R.drawable.smallicon)
                            .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconnew))
                            .setContentTitle(getApplicationContext().getResources().getString(R.string.actionname))
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(ntf_txt_daily[MyAlarmService.random]))
                            .setContentText(ntf_txt_daily[MyAlarmService.random])
                            .setAutoCancel(true)
                            .setContentIntent(resultPendingIntent);


            // Posted twice with the same ID and content, so the second call updates the first in
            // place.
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setAutoCancel(true);
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            isAlarmNotified = true;


        } else {

            isAlarmNotified = false;
        }


    }


}
