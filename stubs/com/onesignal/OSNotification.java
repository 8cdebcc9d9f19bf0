package com.onesignal;

/**
 * Stand-in for the push SDK's received notification.
 */
public class OSNotification {

    public final OSNotificationPayload payload;

    OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
