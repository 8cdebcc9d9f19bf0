package com.config.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the maker's remote-config helper: the first initRemoteConfig stores a random id,
 * and every call then reports completion.
 */
public class CryptoUtil {

    private static final String UUID_ENCRYPT = "uuid_encrypt";

    public static String getUuidEncrypt(Context context) {
        return prefs(context).getString(UUID_ENCRYPT, "");
    }

    public static void initRemoteConfig(Context context, RemoteConfigCallback callback) {
        if (getUuidEncrypt(context).isEmpty()) {
            prefs(context).edit().putString(UUID_ENCRYPT, UUID.randomUUID().toString()).commit();
        }
        callback.onComplete();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config_stand_in", Context.MODE_PRIVATE);
    }

    public interface RemoteConfigCallback {
        void onComplete();
    }
}
