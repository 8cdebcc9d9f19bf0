/*
 * Holds the shared keys and settings: the payload and intent-extra keys used by the notification
 * handlers, the default API address that the preferences fall back to, and the switches for native
 * ads in article lists.
 */
package sybevik.panchang.util;

public interface AppConstant {


    int INT_TRUE = 1;
    int INT_FALSE = 0;
    String CLICK_ITEM_ARTICLE = "_Click_Article";
    String IMAGE = "image";

    String WEB_VIEW = "web_view";

    String TYPE = "type";
    String DATA = "data";
    String JSON_DATA = "json_data";
    String CATEGORY = "Category";
    String TITLE = "Title";
    String ARTICLE  = "Article";
    String MONTH = "month";
    String YEAR = "year";
    String QUERY = "query";
    String SOUND = "sound";
    String WEB_OUTER_URL = "web_outer_url";
    String CAT_ID = "cat_id";
    String POSITION = "position";

    String MAX_DATE_PANCHANG = "1672448384000";




    long MAX_VALUE = 999999999;
    /**
     * Each of the first this-many articles in a list gets an ad placeholder after it, and only
     * while IS_ADS_ENABLED is true.
     */
    int NATIVE_ADS_TOTAL_COUNT = 1;// If you want to change the ads position in list
    boolean IS_ADS_ENABLED = true;



    String HOSTNAME = "https://panchang-api.example/api/rashiphal/";
    String HOST_RASHIPHAL = "host_rashiphal";

    interface Notification {

        String APP_ID = "app_id";
        String WEB_URL = "web_url";
    }

    int NOTIFICATION_DEFAULT = 0;
    int NOTIFICATION_API_URL = 1; // for change api url
    int NOTIFICATION_OPEN_ARTICLE = 2; // for open article on notification

}
