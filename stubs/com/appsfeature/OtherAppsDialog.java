package com.appsfeature;

import android.app.Activity;

/**
 * Stand-in for the apps feature's other-apps prompt, which the stand-in never shows.
 */
public class OtherAppsDialog {

    public OtherAppsDialog(Activity activity) {
    }

    public void show() {
    }
}
