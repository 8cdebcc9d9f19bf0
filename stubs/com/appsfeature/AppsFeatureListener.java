package com.appsfeature;

/**
 * Stand-in for the apps feature's completion listener.
 */
public interface AppsFeatureListener {
    void onComplete(String message, AdsRequest adsRequest);

    void onError(String message);
}
