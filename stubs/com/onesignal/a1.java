package com.onesignal;

/**
 * Stand-in for the push SDK's notification handed to an extender service.
 */
public class a1 {

    public final Payload a;

    a1(Payload payload) {
        a = payload;
    }
}
