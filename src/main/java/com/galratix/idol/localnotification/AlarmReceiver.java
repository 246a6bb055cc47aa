/*
 * Turns a fired alarm broadcast into a local notification that opens TimelineActivity in a fresh
 * task. Below API 26 the receiver hands the broadcast's extras to AlarmIntentService, which posts
 * the notification itself. From API 26 it registers the notification channel and posts the
 * notification directly. On both paths a "title" extra selects a notification with the given title
 * and body, and without it a fixed title is shown. Each notification gets an id taken from the
 * current time, so a new one is added beside earlier ones instead of replacing them.
 */
package com.galratix.idol.localnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.galratix.idol.R;
import com.galratix.idol.activity.TimelineActivity;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * This is the same channel id as in AlarmIntentService, so both paths post into one channel.
     */
    private String CHANNEL_ID = "titan_channel_notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("AlarmDebug", "AlarmReceiver onReceiver");
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The broadcast's extras go with it, so a "title" extra is shown as on API 26+.
            context.startService(new Intent(context, AlarmIntentService.class).putExtras(intent));
        } else {
            // This runs before posting, because a notification on API 26+ needs its channel to
            // exist. Registering an id that already exists does not change its importance, so
            // repeating this on each alarm leaves the channel as it was.
            createNotificationChannel(context);
            if (intent.getStringExtra("title")==null){
                showLocalNotificationFromAndroidO(context, intent);
            } else {
                showS3JsonNotification(context, intent);
            }
        }
    }

    /* Display title/body from S3 json */
    private void showS3JsonNotification(Context context, Intent intent) {

        String title= intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        Intent homeIntent = new Intent(context, TimelineActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK makes
        // TimelineActivity the only activity in that task.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 is shared, so FLAG_UPDATE_CURRENT keeps the PendingIntent of earlier
        // notifications valid.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder b =  new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.android5_x_push_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(title)
                .setContentText(body)
                .setColor(Color.parseColor("#FFFFFF"))
                .setContentIntent(pIntent)
                .setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The cast keeps the low 32 bits of the millisecond clock. For example, two alarms one
        // second apart get ids 1000 apart, so neither replaces the other.
        notificationManager.notify((int) System.currentTimeMillis(), b.build());
    }

    private void showLocalNotificationFromAndroidO(Context context, Intent intent) {

        Intent homeIntent = new Intent(context, TimelineActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // This uses the same request code 0 and the same intent as showS3JsonNotification, so both
        // kinds of notification share one PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // No content text is set here, so only the fixed title is shown.
        NotificationCompat.Builder b =  new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.android5_x_push_icon)
                .setContentTitle("推しがみんなのyellを待ってます[\uD83D\uDC95]今すぐチェック！")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setColor(Color.parseColor("#FFFFFF"))
                .setContentIntent(pIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify((int) System.currentTimeMillis(), b.build());
    }

    /**
     * The channel name "YellApp" is the name users see for this channel in the system's
     * notification settings.
     */
    private void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = CHANNEL_ID;
            NotificationChannel channel = new NotificationChannel(channelId, "YellApp", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("YellApp Channel");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
