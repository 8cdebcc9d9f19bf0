package sybevik.panchang.activity;

import android.app.Activity;

import com.adssdk.j_2;

/**
 * Subclasses inherit showAds as true and isArticleDesc as false unless they change them.
 */
public class BaseInterstitialActivity extends j_2 {
    private Activity activity;
    protected boolean isArticleDesc = false;
    protected boolean showAds = true;
}
