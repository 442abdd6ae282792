/*
 * Posts a single notification showing a random line from the notifiactionstring array. Tapping it
 * opens MainActivity. On Android O and later, the channel is created before notify so the
 * notification is attached to it.
 */
package com.cyvonix.completeastrology;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import java.util.Locale;
import java.util.Random;

public class NotificationHelper {

    String ntf_txt_daily[] = new String[16];
    int random;
    private Context mContext;

    /**
     * Used both as the builder's channel and as the id of the channel created on O and later.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "10001";

    NotificationHelper(Context context) {
        mContext = context;
    }

    void createNotification() {
        Locale loc = mContext.getResources().getConfiguration().locale;
        if (!(loc.getLanguage().contains("hi") && loc.getLanguage().contains("pt") && loc.getLanguage().contains("fr") && loc.getLanguage().contains("de"))) {

            ntf_txt_daily = mContext.getResources().getStringArray(R.array.notifiactionstring);

            try {
                Random rand = new Random();
                // nextInt(15) + 1 gives an index from 1 to 15 (a draw of 14 shows element 15), so
                // element 0 of the array is never shown.
                random = rand.nextInt(15) + 1;
            } catch (ArrayIndexOutOfBoundsException e) {
                random = 2;
            }

            Intent intent = new Intent(mContext, MainActivity.class);
            PendingIntent pi;
            // Android S and later require an explicit mutability flag on PendingIntent, so that
            // branch passes FLAG_MUTABLE instead of FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);
            mNotifyBuilder.setSmallIcon(R.drawable.smallicon)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.iconnew))
                    .setContentTitle(mContext.getString(R.string.actionname))
                    .setContentText(ntf_txt_daily[random])
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ntf_txt_daily[random]))
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentIntent(pi);

            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not recreate it, so calling this
            // each time is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID, "ASTROLOGY_AND_ZODIAC", NotificationManager.IMPORTANCE_HIGH);

                channel.enableLights(true);
                channel.setLightColor(Color.GREEN);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotifyBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                mNotificationManager.createNotificationChannel(channel);
            }

            // A fixed id of 0 makes each new notification replace the previous one rather than
            // stack.
            mNotificationManager.notify(0, mNotifyBuilder.build());
        }
    }
}
