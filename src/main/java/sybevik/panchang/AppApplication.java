/*
 * Application subclass that holds process-wide objects. onCreate stores the static instance, opens
 * the local database and starts OneSignal and the AppsFeature SDK, while ads, config and
 * AppsFeature objects are created lazily. init runs ad setup, creates the config manager, tries a
 * config load and then requests remote config. The remote-config callback applySecurityCode sets
 * the encrypted UUID on the ConfigManager and calls loadConfigFromServer again if the config is
 * still not loaded. getInstance returns null until onCreate has run.
 */
package sybevik.panchang;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.adssdk.AdsSDK;
import com.appsfeature.AppsFeature;
import com.appsfeature.AppsFeatureListener;
import com.appsfeature.AppsFeatureSdk;
import com.appsfeature.VersionListener;
import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.onesignal.OneSignal;

import sybevik.panchang.network.ApiEndpointInterface;
import sybevik.panchang.onesignal.ResultNotificationOpenedHandler;
import sybevik.panchang.onesignal.ResultNotificationReceivedHandler;
import sybevik.panchang.util.DbHelper;

public class AppApplication extends Application {
    private static AppApplication instance;
    private AdsSDK adsSDK;
    private ApiEndpointInterface apiEndpointInterface;
    private AppsFeature appsFeature;
    public ConfigManager configManager;
    private DbHelper dbHelper;
    String TAG = "tarun";
    private boolean isFullAd = false;
    private static boolean showAdsArticle = true;

    private void applySecurityCode() {
        if (this.configManager != null) {
            this.configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(instance));
            if (this.configManager.isConfigLoaded()) {
                return;
            }
            loadConfigFromServer();
        }
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static boolean isShowAdsArticle() {
        return showAdsArticle;
    }

    public static void setShowAdsArticle(boolean show) {
        showAdsArticle = show;
    }

    /**
     * Creates the SDK on first use, so callers always get the object built by initAds.
     */
    public AdsSDK getAdsSDK() {
        initAds();
        return this.adsSDK;
    }

    /**
     * Created from the first non-null activity passed here; with a null activity and no earlier
     * creation this returns null.
     */
    public AppsFeature getAppsFeature(Activity activity) {
        if (this.appsFeature == null) {
            initAppFeature(activity);
        }
        return this.appsFeature;
    }

    public ConfigManager getConfigManager() {
        if (this.configManager == null) {
            // Built once with the app's security code and the encrypted UUID, and reused on later
            // calls; it reads the static instance, so it must run after onCreate.
            this.configManager = ConfigManager.getInstance(this, ConfigUtil.getSecurityCode(this), CryptoUtil.getUuidEncrypt(instance), false).setSecurityCodeEnc(true).setEnableStatistics(false);
        }
        return this.configManager;
    }

    public DbHelper getDBObject() {
        return this.dbHelper;
    }

    public boolean getIsFullAd() {
        return this.isFullAd;
    }

    public ApiEndpointInterface getNetworkObject() {
        return this.apiEndpointInterface;
    }

    /**
     * loadConfigFromServer may skip loading while the encrypted UUID is empty; the remote-config
     * request that follows leads back to it through applySecurityCode.
     */
    public void init() {
        initAds();
        getConfigManager();
        loadConfigFromServer();
        initRemoteConfig();
    }

    public void initAds() {
        if (this.adsSDK == null) {
            this.adsSDK = new AdsSDK(this, false, getPackageName());
            this.adsSDK.o(this.adsSDK.f());
            this.adsSDK.p(this.adsSDK.f());
        }
    }

    public void initAppFeature(Activity activity) {
        // Repeated calls do nothing once created, and a null activity leaves the field unset so a
        // later call can still create it.
        if (this.appsFeature != null || activity == null) {
            return;
        }
        this.appsFeature = AppsFeature.getInstance(activity, BuildConfig.VERSION_CODE);
        this.appsFeature.r(false);
        if (activity instanceof VersionListener) {
            this.appsFeature.setVersionListener((VersionListener) activity);
        }
        if (activity instanceof AppsFeatureListener) {
            // The listener is keyed by the activity's hashCode.
            this.appsFeature.addListener(activity.hashCode(), (AppsFeatureListener) activity);
        }
        this.appsFeature.start();
    }

    public void loadConfigFromServer() {
        // Loading is skipped when the config is already loaded, or when the UUID is empty while
        // the manager expects an encrypted security code. Example: empty UUID with
        // isSecurityCodeEnc true skips loadConfig here, and the remote-config fetch later
        // re-enters through applySecurityCode.
        if ((TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this)) && getConfigManager().isSecurityCodeEnc) || getConfigManager().isConfigLoaded()) {
            // Without an encrypted UUID the remote config has to be fetched first
            if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
                initRemoteConfig();
            }
        } else {
            getConfigManager().loadConfig();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of startup so that getInstance and CryptoUtil calls made with
        // instance see this object.
        instance = this;
        this.isFullAd = true;
        this.dbHelper = DbHelper.getInstance(this);
        this.dbHelper.createDb(false);
        initOneSignal();
        AppsFeatureSdk.getInstance().init(this);
    }

    public void setApiEndpointInterface(ApiEndpointInterface apiEndpointInterface) {
        this.apiEndpointInterface = apiEndpointInterface;
    }

    public void setFullAd(boolean isFullAd) {
        this.isFullAd = isFullAd;
    }

    private void initOneSignal() {
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new ResultNotificationReceivedHandler())
                .setNotificationOpenedHandler(new ResultNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .autoPromptLocation(true)
                .init();
    }

    private void initRemoteConfig() {
        // The lambda runs when remote config finishes, and that is where the security code is
        // applied and config loading retried.
        CryptoUtil.initRemoteConfig(instance, () -> applySecurityCode());
    }
}
