package com.onesignal;

/**
 * Stand-in for the push SDK's open result: notification is the opened one.
 */
public class OSNotificationOpenResult {

    public final OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
