/*
 * When a push is tapped, copies selected fields of its custom data into an intent and starts the
 * splash screen with them, so that screen can route from the notification. A tap on a push with no
 * custom data opens nothing.
 */
package sybevik.panchang.onesignal;

import android.content.Intent;
import android.text.TextUtils;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import sybevik.panchang.AppApplication;
import sybevik.panchang.activity.SplashActivity;
import sybevik.panchang.util.AppConstant;

public class ResultNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;
        if (data != null) {
            Intent intent = new Intent(AppApplication.getInstance(), SplashActivity.class);
            // The application context is not an activity, so NEW_TASK is needed to start one from
            // it; CLEAR_TOP drops any screens above an existing splash instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Each key is copied only when present, because the null fallback skips a missing key;
            // an empty string is still passed on.
            if (data.optString(AppConstant.TYPE, null) != null)
                intent.putExtra(AppConstant.TYPE, data.optString(AppConstant.TYPE, null));
            if (data.optString(AppConstant.DATA, null) != null)
                intent.putExtra(AppConstant.DATA, data.optString(AppConstant.DATA, null));
            if (data.optString(AppConstant.CATEGORY, null) != null)
                intent.putExtra(AppConstant.CATEGORY, data.optString(AppConstant.CATEGORY, null));
            if (data.optString(AppConstant.ARTICLE, null) != null)
                intent.putExtra(AppConstant.ARTICLE, data.optString(AppConstant.ARTICLE, null));
            if (data.optString(AppConstant.Notification.APP_ID, null) != null)
                intent.putExtra(AppConstant.Notification.APP_ID, data.optString(AppConstant.Notification.APP_ID, null));

            // Unlike the keys above, the outer URL is also skipped when it is empty.
            if (!TextUtils.isEmpty(data.optString(AppConstant.WEB_OUTER_URL, null)))
                intent.putExtra(AppConstant.WEB_OUTER_URL, data.optString(AppConstant.WEB_OUTER_URL, null));

            // The whole payload always travels as text too, so fields not copied above can still
            // be read.
            intent.putExtra(AppConstant.JSON_DATA, data.toString());
            AppApplication.getInstance().startActivity(intent);
        }
    }
}
