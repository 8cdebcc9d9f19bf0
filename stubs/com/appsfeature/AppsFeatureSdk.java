package com.appsfeature;

import android.app.Application;

/**
 * Stand-in for the apps feature's entry point; the stand-in needs nothing from the application.
 */
public class AppsFeatureSdk {

    private static final AppsFeatureSdk instance = new AppsFeatureSdk();

    public static AppsFeatureSdk getInstance() {
        return instance;
    }

    public void init(Application application) {
    }
}
