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
public class r1 {

    private static final String EXTENDER_ACTION = "com.onesignal.NotificationExtender";
    private static Context context;
    private static a0 receivedHandler;
    private static z openedHandler;
    private static boolean isSoundEnabled = true;

    public static p o1(Context context) {
        return new p(context);
    }

    public static void I(boolean isSoundEnabled) {
        r1.isSoundEnabled = isSoundEnabled;
    }

    public static boolean isSoundEnabled() {
        return isSoundEnabled;
    }

    public static void push(JSONObject json, boolean isOpened) throws ReflectiveOperationException {
        Payload payload = new Payload(json);
        if (isOpened) {
            openedHandler.notificationOpened(new y0(new u0(payload)));
            return;
        }
        Intent extender = new Intent(EXTENDER_ACTION).setPackage(context.getPackageName());
        boolean isDisplayed = false;
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(extender, 0)) {
            x service = (x) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
            isDisplayed |= service.process(context, payload);
        }
        if (!isDisplayed) {
            x.display(context, payload);
        }
        receivedHandler.notificationReceived(new u0(payload));
    }

    public enum b0 {
        Notification
    }

    public interface z {
        void notificationOpened(y0 result);
    }

    public interface a0 {
        void notificationReceived(u0 notification);
    }

    public static class p {
        private final Context context;
        private a0 receivedHandler;
        private z openedHandler;

        p(Context context) {
            this.context = context.getApplicationContext();
        }

        public p e(a0 receivedHandler) {
            this.receivedHandler = receivedHandler;
            return this;
        }

        public p d(z openedHandler) {
            this.openedHandler = openedHandler;
            return this;
        }

        /**
         * How a notification shows while the app is in front; the stand-in always posts it.
         */
        public p b(b0 displayOption) {
            return this;
        }

        /**
         * Settings of the real SDK's subscription the stand-in has no use for.
         */
        public p f(boolean value) {
            return this;
        }

        public p a(boolean value) {
            return this;
        }

        public void c() {
            r1.context = context;
            r1.receivedHandler = receivedHandler;
            r1.openedHandler = openedHandler;
        }
    }
}
