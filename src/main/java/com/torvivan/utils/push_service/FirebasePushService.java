package com.torvivan.utils.push_service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torvivan.hindirecipes.R;

public class FirebasePushService extends FirebaseMessagingService {
    private final String channelId="121212";

    /**
     * @param manager Notification Manager object
     */
    private void createChannel(NotificationManager manager) {
        // Channels exist only from API 26. Below that the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, "Alert Notification", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * @param title      Title
     * @param description Description
     */
    private void showNotification(String title, String description) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE
        );
        // FLAG_ONE_SHOT lets the intent fire once; request code 0 means every notification shares
        // the same PendingIntent slot. FLAG_IMMUTABLE is required when targeting Android 12+.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                new Intent(this, FirebaseBroadcastReceiver.class),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
        );
        // The pattern alternates wait and vibrate in ms: 1000 delay, then 1000 on, 1000 off, 1000
        // on, 1000 off.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .setContentText(description)
                .setColor(Color.GREEN)
                .setSmallIcon(R.drawable.bell_icon)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description));
        // The channel must exist before notify on API 26+, or the notification is dropped.
        // Creating an existing id again does not duplicate it.
        createChannel(notificationManager);
        // The id is fixed, so each new message replaces the notification still showing rather than
        // stacking a second one.
        notificationManager.notify(4896, notification.build());
    }

    /**
     * @param message Remote Message
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Shows a notification only when the message has a notification part; other messages are
        // ignored without error.
        if (message.getNotification() != null)
            showNotification(message.getNotification().getTitle(), message.getNotification().getBody());
    }

    /**
     * Left empty on purpose; nothing is done with the value passed in.
     */
    @Override
    public void onNewToken(String token) {
        // Nothing to handle here.
    }
}
