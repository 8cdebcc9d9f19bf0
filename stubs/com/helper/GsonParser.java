package com.helper;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stand-in for the maker's JSON helper: parses with Gson and reports the result or the error.
 */
public class GsonParser {

    public static <T> void parse(String json, Type type, ParseCallback<T> callback) {
        T result;
        try {
            result = new Gson().fromJson(json, type);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(result);
    }

    public interface ParseCallback<T> {
        void onSuccess(T result);

        void onFailure(Exception e);
    }
}
