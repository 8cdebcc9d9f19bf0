package com.onesignal;

/**
 * Stand-in for the push SDK's received notification.
 */
public class u0 {

    public final Payload a;

    u0(Payload payload) {
        a = payload;
    }
}
