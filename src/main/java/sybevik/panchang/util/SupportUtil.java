/*
 * Static helpers shared by the screens: a connectivity check, share and store intents, banner
 * loading, and a one-article download. downloadArticle asks the config manager for
 * "get-content-by-id" on the AppConstant.HOST_RASHIPHAL host, lets NetworkUtil parse the body into
 * a ServerBean list, stores that list through DbHelper.callDBFunction under the caller's category,
 * and then reports the first article through onArticleResponse. No state is kept between calls.
 */
package sybevik.panchang.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sybevik.panchang.AppApplication;
import sybevik.panchang.bean.ServerBean;
import sybevik.panchang.network.NetworkUtil;

public class SupportUtil {

    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * TextUtils.isEmpty treats null and "" alike, so both count as empty.
     */
    public static boolean isEmptyOrNull(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A missing ConnectivityManager is handled like having no active network, so any state that
     * can't be read counts as not connected.
     */
    public static boolean isNotConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public static void showToastInternet(Context context) {
        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the text followed by the app's store link through the system's share chooser.
     */
    public static void share(String text, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The store link is appended straight after the text with no separator, so callers end the
        // text themselves; the reader's share text starts "जन्माष्टमी\n".
        intent.putExtra(Intent.EXTRA_TEXT, text + PLAY_STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void rateUs(Activity activity) {
        openAppInPlayStore(activity, activity.getPackageName());
    }

    /**
     * Opens the store app on the given package, or its web page when no store app is installed.
     */
    public static void openAppInPlayStore(Context context, String appId) {
        try {
            // The market: scheme is handled only by an installed store app; without one
            // startActivity throws ActivityNotFoundException and the https page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL + appId)));
        }
    }

    public static void initAds(RelativeLayout adContainer, Activity activity) {
        AppApplication.getInstance().getAdsSDK().loadBanner(adContainer);
    }

    /**
     * Fetches one article by id, stores it under catId and reports it; an unknown id or a failed
     * request reports false with no article.
     */
    public static void downloadArticle(String id, final onArticleResponse response, final int catId, final boolean isTypePdf) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The id's hashCode goes to getData alongside the request.
        AppApplication.getInstance().getConfigManager().getData(0, AppConstant.HOST_RASHIPHAL, "get-content-by-id", map, id.hashCode(), (isSuccess, body) -> {
            NetworkUtil.handleResponse(isSuccess, body, new TypeToken<List<ServerBean>>() {
            }.getType(), new NetworkUtil.OnNetworkCall<List<ServerBean>>() {
                @Override
                public void onResponse(List<ServerBean> result) {
                    // The API answers an unknown id with an empty list; it is reported as a
                    // failure, so a reader opened from a notification for id 9999 closes.
                    if (result.isEmpty()) {
                        response.onCustomResponse(false, null);
                        return;
                    }
                    final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                    // Every returned article is passed to insertArticle under catId, while only
                    // the first is reported below.
                    dbHelper.callDBFunction(() -> {
                        dbHelper.insertArticle(result, catId, AppApplication.getInstance(), isTypePdf, false);
                        return null;
                    });
                    response.onCustomResponse(true, result.get(0));
                }

                @Override
                public void onFailure() {
                    response.onCustomResponse(false, null);
                }
            });
        });
    }

    public interface OnCustomResponse {
        void onCustomResponse(boolean canLoadMore);
    }

    /**
     * bean is null whenever isSuccess is false.
     */
    public interface onArticleResponse {
        void onCustomResponse(boolean isSuccess, ServerBean bean);
    }
}
