package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.json.JSONObject;

/**
 * Stand-in for the push SDK (its push service can't be had). init keeps the app's handlers; push
 * plays the push service: it delivers a payload {"title", "body", "data": {...}} to the extender
 * service the manifest declares and then to the received handler, or opens it.
 */
public class OneSignal {

    private static final String EXTENDER_ACTION = "com.onesignal.NotificationExtender";
    private static Context context;
    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;
    private static boolean isSoundEnabled = true;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void enableSound(boolean isSoundEnabled) {
        OneSignal.isSoundEnabled = isSoundEnabled;
    }

    public static boolean isSoundEnabled() {
        return isSoundEnabled;
    }

    public static void push(JSONObject json, boolean isOpened) throws ReflectiveOperationException {
        OSNotificationPayload payload = new OSNotificationPayload(json);
        if (isOpened) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(new OSNotification(payload)));
            return;
        }
        Intent extender = new Intent(EXTENDER_ACTION).setPackage(context.getPackageName());
        boolean isDisplayed = false;
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(extender, 0)) {
            NotificationExtenderService service = (NotificationExtenderService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
            isDisplayed |= service.process(context, payload);
        }
        if (!isDisplayed) {
            NotificationExtenderService.display(context, payload);
        }
        receivedHandler.notificationReceived(new OSNotification(payload));
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static class Builder {
        private final Context context;
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler receivedHandler) {
            this.receivedHandler = receivedHandler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler openedHandler) {
            this.openedHandler = openedHandler;
            return this;
        }

        /**
         * How a notification shows while the app is in front; the stand-in always posts it.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        /**
         * Settings of the real SDK the stand-in has no use for.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean value) {
            return this;
        }

        public Builder autoPromptLocation(boolean value) {
            return this;
        }

        public void init() {
            OneSignal.context = context;
            OneSignal.receivedHandler = receivedHandler;
            OneSignal.openedHandler = openedHandler;
        }
    }
}
