package com.appsfeature;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's apps feature (update prompt, other apps): it reaches no server, finds
 * no newer version, and once started reports completion to its listeners on the main thread.
 */
public class AppsFeature {

    private final Map<Integer, AppsFeatureListener> listeners = new LinkedHashMap<>();

    public static AppsFeature getInstance(Activity activity, int versionCode) {
        return new AppsFeature();
    }

    /**
     * A setting of the maker's feature the stand-in has no use for.
     */
    public void r(boolean value) {
    }

    /**
     * Takes the listener for the update prompt, which the stand-in never shows.
     */
    public void setVersionListener(VersionListener listener) {
    }

    public void addListener(int id, AppsFeatureListener listener) {
        listeners.put(id, listener);
    }

    public void removeListener(int id) {
        listeners.remove(id);
    }

    public boolean isListening(int id) {
        return listeners.containsKey(id);
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AppsFeatureListener listener : new ArrayList<>(listeners.values())) {
                listener.onComplete("", new AdsRequest());
            }
        });
    }
}
