package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the push SDK's notification payload: title, body, and the additional data.
 */
public class OSNotificationPayload {

    public final String title;
    public final String body;
    public final JSONObject additionalData;

    OSNotificationPayload(JSONObject json) {
        title = json.optString("title");
        body = json.optString("body");
        additionalData = json.optJSONObject("data");
    }
}
