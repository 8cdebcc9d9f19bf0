/*
 * Reads and writes the app's small settings (zoom, font size, day mode, API base URL and free
 * boolean flags) in one cached SharedPreferences file. Every setter writes with commit, so the
 * value is on disk when the setter returns. Each getter gives a fixed default for a key that was
 * never written.
 */
package sybevik.panchang.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppPreferences {
    /**
     * Cached from the first context passed in, so later calls ignore their context argument. The
     * file is named after the package and private.
     */
    private static SharedPreferences sharedPreferences;
    public static final String API_URL = "api_url";
    public static final String FONT_SIZE = "font_size";
    public static final String DAY_MODE = "dayMode";
    public static final String ZOOM_SIZE = "zoom_size";
    public static final String IS_ZOOM = "is_zoom_size";

    /**
     * These are two separate commits: the flag saying a zoom was chosen is written before the size
     * itself.
     */
    public static void setZoomSize(Context context, int zoomSize) {
        getSharedPreferenceObj(context).edit().putBoolean(IS_ZOOM, true).commit();
        getSharedPreferenceObj(context).edit().putInt(ZOOM_SIZE, zoomSize).commit();
    }

    public static int getZoomSize(Context context) {
        // Returns 250 until setZoomSize has run.
        return getSharedPreferenceObj(context).getInt(ZOOM_SIZE, 250);
    }

    public static String getBaseUrl(Context context) {

        // A stored URL that is empty or contains the given address is overwritten with HOSTNAME
        // before it is returned. For example, a stored empty string comes back as HOSTNAME and
        // stays so on later calls.
        if (TextUtils.isEmpty(getSharedPreferenceObj(context).getString(API_URL, AppConstant.HOSTNAME)) || getSharedPreferenceObj(context).getString(API_URL, AppConstant.HOSTNAME).contains("203.0.113.146")) {
            setBaseUrl(context, AppConstant.HOSTNAME);
        }
        return getSharedPreferenceObj(context).getString(API_URL, AppConstant.HOSTNAME);
    }

    public static void setBaseUrl(Context context, String baseUrl) {
        getSharedPreferenceObj(context).edit().putString(API_URL, baseUrl).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // Any key that was never set reads as false.
        return getSharedPreferenceObj(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSharedPreferenceObj(context).edit().putBoolean(key, value).commit();
    }

    private static SharedPreferences getSharedPreferenceObj(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void setDayMode(Context context, boolean value) {
        getSharedPreferenceObj(context).edit().putBoolean(DAY_MODE, value).commit();
    }

    public static boolean isDayMode(Context context) {
        // Day mode is on until it is set otherwise; the font size below defaults to 15.
        return getSharedPreferenceObj(context).getBoolean(DAY_MODE, true);
    }

    public static void setFontSize(Context context, int size) {
        getSharedPreferenceObj(context).edit().putInt(FONT_SIZE, size).commit();
    }

    public static int getFontSize(Context context) {
        return getSharedPreferenceObj(context).getInt(FONT_SIZE, 15);
    }

}
