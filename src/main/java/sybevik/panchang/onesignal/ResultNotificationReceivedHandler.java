package sybevik.panchang.onesignal;

import com.onesignal.r1;
import com.onesignal.u0;

import org.json.JSONObject;

import sybevik.panchang.util.AppConstant;

public class ResultNotificationReceivedHandler implements r1.a0 {
    @Override
    public void notificationReceived(u0 result) {
        JSONObject data = result.a.e;
        if (data != null) {
            // Read as an int: only 1 passes true, and a missing or non-numeric value counts as 0.
            int sound = data.optInt(AppConstant.SOUND, 0);
            r1.I(sound == 1);
        }
    }
}
