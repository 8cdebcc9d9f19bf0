package com.adssdk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's ads SDK (not rebuilt): it reaches no ad network, and a banner is a
 * plain "Ad" placeholder.
 */
public class AdsSDK {

    private final String appId;

    public AdsSDK(Context context, boolean isDebug, String appId) {
        this.appId = appId;
    }

    /**
     * The app id the SDK was created with.
     */
    public String f() {
        return appId;
    }

    /**
     * Sets the app id banner requests would be made for; the stand-in makes none.
     */
    public void o(String bannerAppId) {
    }

    /**
     * Sets the app id interstitial requests would be made for; the stand-in makes none.
     */
    public void p(String interstitialAppId) {
    }

    public void loadBanner(RelativeLayout container) {
        TextView banner = new TextView(container.getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.DKGRAY);
        banner.setBackgroundColor(Color.LTGRAY);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, container.getResources().getDisplayMetrics());
        container.removeAllViews();
        container.addView(banner, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
