package sybevik.panchang.onesignal;

import com.onesignal.a1;
import com.onesignal.r1;
import com.onesignal.x;

import sybevik.panchang.util.AppConstant;

public class MyNotificationExtenderService extends x {

    String TAG = "MyNotificationExtender";

    @Override
    protected boolean onNotificationProcessing(a1 notification) {
        // Only a sound value of "0", in any case, passes false; a missing key reads as "" and so
        // passes true.
        if (notification.a.e.optString(AppConstant.SOUND).equalsIgnoreCase("0")) {
            r1.I(false);
        } else {
            r1.I(true);
        }
        displayNotification(new x.a());
        return true;
    }
}
