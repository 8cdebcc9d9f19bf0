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
 * Stand-in for the push SDK's notification extender service: OneSignal.push runs it on each delivered
 * payload, and displayNotification posts the payload as an Android notification, silent while the
 * sound is off.
 */
public abstract class NotificationExtenderService extends Service {

    private static final String CHANNEL_ID = "push";
    private static final String SILENT_CHANNEL_ID = "push_silent";
    private static int notificationId;
    private OSNotificationPayload payload;

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    boolean process(Context context, OSNotificationPayload payload) {
        attachBaseContext(context);
        this.payload = payload;
        return onNotificationProcessing(new OSNotificationReceivedResult(payload));
    }

    public void displayNotification(OverrideSettings overrideSettings) {
        display(this, payload);
    }

    static void display(Context context, OSNotificationPayload payload) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 the sound belongs to the channel, so a silent notification has its own.
        String channelId = OneSignal.isSoundEnabled() ? CHANNEL_ID : SILENT_CHANNEL_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            if (!OneSignal.isSoundEnabled()) {
                channel.setSound(null, null);
            }
            manager.createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setSound(OneSignal.isSoundEnabled() ? Settings.System.DEFAULT_NOTIFICATION_URI : null)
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
    public static class OverrideSettings {
    }
}
