package com.config.util;

import android.content.Context;

/**
 * Stand-in for the maker's config helpers.
 */
public class ConfigUtil {

    /**
     * The stand-in's security code is the app's package name.
     */
    public static String getSecurityCode(Context context) {
        return context.getPackageName();
    }
}
