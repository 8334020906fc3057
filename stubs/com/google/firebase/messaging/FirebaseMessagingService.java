// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the SDK needs Google's servers and
// does not resolve here. A message delivered to the service (its data in the start intent's extras) that
// carries a notification part is shown as a notification opening the app's launcher activity.
package com.google.firebase.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

public class FirebaseMessagingService extends Service {
    private static final String CHANNEL_ID = "messages";
    private static final String CHANNEL_NAME = "Messages";
    // Counts up from the clock at the process start, so ids differ within a run and from an earlier run's.
    private static int lastNotificationId = (int) SystemClock.uptimeMillis();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String title = intent.getStringExtra("gcm.notification.title");
        String body = intent.getStringExtra("gcm.notification.body");
        // This stub shows the notification even while the app is in the foreground, unlike
        // Firebase Cloud Messaging, which passes a foreground app's notification message to
        // onMessageReceived instead.
        if (title != null || body != null) {
            showNotification(title, body);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @SuppressWarnings("deprecation")
    private void showNotification(String title, String body) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        int immutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, launch, immutable));
        // Each message gets its own notification id, so a later one does not replace an earlier one.
        manager.notify(++lastNotificationId, builder.build());
    }
}
