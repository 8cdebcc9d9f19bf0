package com.onesignal;

/**
 * Stand-in for the push SDK's notification handed to an extender service.
 */
public class OSNotificationReceivedResult {

    public final OSNotificationPayload payload;

    OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
