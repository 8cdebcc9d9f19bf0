/*
 * Base activity on top of the ads activity, with protected flags subclasses set for article and ad
 * display.
 */
package sybevik.panchang.activity;

import android.app.Activity;

import com.adssdk.AdsAppCompatActivity;

public class BaseInterstitialActivity extends AdsAppCompatActivity {
    private Activity activity;
    protected boolean isArticleDesc = false;
    protected boolean showAds = true;
}
