package com.onesignal;

/**
 * Stand-in for the push SDK's open result: a is the opened notification.
 */
public class y0 {

    public final u0 a;

    y0(u0 notification) {
        a = notification;
    }
}
