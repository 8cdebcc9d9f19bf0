package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the push SDK's notification payload: title, body, and e, the additional data.
 */
public class Payload {

    public final String title;
    public final String body;
    public final JSONObject e;

    Payload(JSONObject json) {
        title = json.optString("title");
        body = json.optString("body");
        e = json.optJSONObject("data");
    }
}
