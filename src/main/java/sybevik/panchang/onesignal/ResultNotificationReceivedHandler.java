/*
 * When a push arrives, sets the SDK's sound switch from the payload: only a sound value of 1 turns
 * sound on, and a missing value counts as 0.
 */
package sybevik.panchang.onesignal;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import sybevik.panchang.util.AppConstant;

public class ResultNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification result) {
        JSONObject data = result.payload.additionalData;
        if (data != null) {
            int sound = data.optInt(AppConstant.SOUND, 0);
            OneSignal.enableSound(sound == 1);
        }
    }
}
