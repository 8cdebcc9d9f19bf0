package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

/**
 * Stand-in for the push SDK's notification extender service: r1.push runs it on each delivered
 * payload, and displayNotification posts the payload as an Android notification, silent while the
 * sound is off.
 */
public abstract class x extends Service {

    private static final String CHANNEL_ID = "push";
    private static final String SILENT_CHANNEL_ID = "push_silent";
    private static int notificationId;
    private Payload payload;

    protected abstract boolean onNotificationProcessing(a1 notification);

    boolean process(Context context, Payload payload) {
        attachBaseContext(context);
        this.payload = payload;
        return onNotificationProcessing(new a1(payload));
    }

    public void displayNotification(a overrideSettings) {
        display(this, payload);
    }

    static void display(Context context, Payload payload) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 the sound belongs to the channel, so a silent notification has its own.
        String channelId = r1.isSoundEnabled() ? CHANNEL_ID : SILENT_CHANNEL_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            if (!r1.isSoundEnabled()) {
                channel.setSound(null, null);
            }
            manager.createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setSound(r1.isSoundEnabled() ? Settings.System.DEFAULT_NOTIFICATION_URI : null)
                .build();
        manager.notify(++notificationId, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stand-in for the SDK's display overrides; the stand-in takes none.
     */
    public static class a {
    }
}
