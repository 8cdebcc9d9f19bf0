package com.config.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the maker's config and network library. The host for a key is the system property
 * of that name (for example host_rashiphal=http://127.0.0.1:8080/); getData makes a real HTTP GET
 * of host + endpoint + query off the main thread and answers on the main thread.
 */
public class ConfigManager {

    public boolean isSecurityCodeEnc;
    private boolean isConfigLoaded;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A new manager for each call; the app keeps the one it gets.
     */
    public static ConfigManager getInstance(Context context, String securityCode, String uuidEncrypt, boolean isDebug) {
        return new ConfigManager();
    }

    public ConfigManager setSecurityCodeEnc(boolean isSecurityCodeEnc) {
        this.isSecurityCodeEnc = isSecurityCodeEnc;
        return this;
    }

    /**
     * Takes the encrypted id the real library sends with its requests; the stand-in sends none.
     */
    public void setSecurityCodeEnc(String uuidEncrypt) {
    }

    public ConfigManager setEnableStatistics(boolean enableStatistics) {
        return this;
    }

    public boolean isConfigLoaded() {
        return isConfigLoaded;
    }

    /**
     * The hosts are read from the system properties at each request, so loading only marks the
     * config as loaded.
     */
    public void loadConfig() {
        isConfigLoaded = true;
    }

    /**
     * callType 0 is a GET, the only kind the app makes. Fails when no host is set for hostKey, on
     * an HTTP error status or on an I/O error.
     */
    public void getData(int callType, String hostKey, String endpoint, Map<String, String> params, int code, NetworkCallback callback) {
        String host = System.getProperty(hostKey);
        new Thread(() -> {
            String body = null;
            if (host != null) {
                try {
                    body = get(host + endpoint + query(params));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String response = body;
            mainHandler.post(() -> callback.onResponse(response != null, response));
        }).start();
    }

    private static String query(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append(query.length() == 0 ? '?' : '&')
                    .append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        return query.toString();
    }

    /**
     * The body of a 2xx answer, or null for any other status.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    public interface NetworkCallback {
        void onResponse(boolean isSuccess, String response);
    }
}
