/*
 * Sends category, sub-category and paged-content requests through the application's ConfigManager
 * and turns the JSON reply into the caller's type. Each request method builds a string parameter
 * map and names the "host_rashiphal" host and an endpoint path matching ApiEndpointInterface. It
 * then hands the raw reply to handleResponse, which reports through OnNetworkCall.
 */
package sybevik.panchang.network;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.config.config.ConfigManager;
import com.helper.GsonParser;

import sybevik.panchang.AppApplication;
import sybevik.panchang.util.SupportUtil;

public class NetworkUtil {

    public static <T> void getCatData(String id, int parent_id, int _code, Type type, final OnNetworkCall<T> onNetworkCall) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The map holds only strings, so numbers are sent as decimal text, for example parent_id 5
        // becomes "5".
        map.put("parent_id", "" + parent_id);

        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        configManager.getData(0, "host_rashiphal", "get-home-data", map, _code, (isSuccess, response) -> {
            handleResponse(isSuccess, response, type, onNetworkCall);
        });
    }

    public static <T> void getPreviousContentCatId(int id, long max_content_id, int _code, Type type, final OnNetworkCall<T> onNetworkCall) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        map.put("max_content_id", "" + max_content_id);

        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        configManager.getData(0, "host_rashiphal", "get-previous-content-by-cat-id", map, _code, (isSuccess, response) -> {
            handleResponse(isSuccess, response, type, onNetworkCall);
        });
    }

    public static <T> void getSubCatData(int id, int _code, Type type, final OnNetworkCall<T> onNetworkCall) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);

        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        configManager.getData(0, "host_rashiphal", "get-horoscope-cats-sub-cats", map, _code, (isSuccess, response) -> {
            handleResponse(isSuccess, response, type, onNetworkCall);
        });
    }


    public static <T> void handleResponse(boolean isSuccess, String response, Type type, final OnNetworkCall<T> onNetworkCall) {
        // A failed request and an empty or null body both report failure before any parsing.
        if (!isSuccess || SupportUtil.isEmptyOrNull(response))
            onNetworkCall.onFailure();
        else
            GsonParser.parse(response, type, new GsonParser.ParseCallback<T>() {
                @Override
                public void onSuccess(T result) {
                    // A null parsed result is reported as failure, so onResponse only ever
                    // receives a non-null value.
                    if (result != null)
                        onNetworkCall.onResponse(result);
                    else
                        onNetworkCall.onFailure();

                }

                @Override
                public void onFailure(Exception e) {
                    // The exception is dropped, so callers learn only that the call failed.
                    onNetworkCall.onFailure();

                }
            });
    }

    public static <T> void testing(int _code) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "1");

        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        // The reply is ignored and nothing is reported back.
        configManager.getData(0, "host_test", "dummy-token", map, _code, (isSuccess, response) -> {

        });
    }

    public interface OnNetworkCall<T> {
        void onResponse(T result);

        void onFailure();
    }
}
