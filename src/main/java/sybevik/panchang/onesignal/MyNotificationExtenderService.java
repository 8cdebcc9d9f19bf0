/*
 * Decides for each incoming push whether it makes a sound, based on the payload's sound value, and
 * then displays the notification itself.
 */
package sybevik.panchang.onesignal;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import sybevik.panchang.util.AppConstant;

public class MyNotificationExtenderService extends NotificationExtenderService {

    String TAG = "MyNotificationExtender";

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        // optString gives an empty string when the key is missing, so only an explicit "0", in any
        // case, silences the notification.
        if (notification.payload.additionalData.optString(AppConstant.SOUND).equalsIgnoreCase("0")) {
            OneSignal.enableSound(false);
        } else {
            OneSignal.enableSound(true);
        }
        // Returning true after displaying with default override settings tells the SDK not to show
        // its own copy.
        displayNotification(new OverrideSettings());
        return true;
    }
}
