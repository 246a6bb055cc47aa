package com.galratix.idol.localnotification;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.galratix.idol.R;
import com.galratix.idol.activity.TimelineActivity;

/* Shows scheduled local notifications on devices below API 26. */
public class AlarmIntentService extends IntentService {

    /**
     * Must equal AlarmReceiver.CHANNEL_ID so both classes post to the same channel.
     */
    private String CHANNEL_ID = "titan_channel_notification_id";

    public AlarmIntentService() {
        super("AlarmIntentService");
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link
     *               android.content.Context#startService(Intent)}.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Log.e("AlarmDebug", "AlarmIntentService onHandleIntent");
        // The channel is registered before any notify call. On API 26+ a notification posted to an
        // unregistered channel is not shown. Below API 26 this call does nothing.
        createNotificationChannel();
        // AlarmReceiver passes on the alarm's extras. Only an intent with a "title" extra shows
        // the title and body; otherwise the fixed text is shown.
        if (intent.getStringExtra("title")==null){
            NotifyCommonNotification(intent);
        } else {
            NotifyS3JsonNotification(intent);
        }

    }

    /* Display title/body from S3 json */
    private void NotifyS3JsonNotification(Intent intent) {

        Intent homeIntent = new Intent(this, TimelineActivity.class);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK makes
        // TimelineActivity the root of a fresh task.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 is shared by every notification posted here, so FLAG_UPDATE_CURRENT
        // keeps the PendingIntent used by earlier ones valid.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title= intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        NotificationCompat.Builder b =  new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.android5_x_push_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(title)
                .setContentText(body)
                .setColor(Color.parseColor("#FFFFFF"))
                .setContentIntent(pIntent)
                .setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The id is the current time in milliseconds cast to int, so each alarm adds a separate
        // notification instead of replacing the last one. Two posts in the same millisecond share
        // an id.
        notificationManager.notify((int) System.currentTimeMillis(), b.build());
    }

    /* Display common text */
    private void NotifyCommonNotification(Intent intent) {

        Intent homeIntent = new Intent(this, TimelineActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder b =  new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.android5_x_push_icon)
                .setContentTitle("推しがみんなのyellを待ってます[\uD83D\uDC95]今すぐチェック！")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setColor(Color.parseColor("#FFFFFF"))
                .setContentIntent(pIntent)
                .setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify((int) System.currentTimeMillis(), b.build());
    }

    /**
     * Repeat calls with the same id keep the existing channel. Only its name and description can
     * be updated, not its importance.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = CHANNEL_ID;
            NotificationChannel channel = new NotificationChannel(channelId, "YellApp", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("YellApp Channel");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
