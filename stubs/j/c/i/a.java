package j.c.i;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stand-in for the maker's JSON helper: parses with Gson and reports the result or the error.
 */
public class a {

    public static <T> void a(String json, Type type, a_2<T> callback) {
        T result;
        try {
            result = new Gson().fromJson(json, type);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(result);
    }

    public interface a_2<T> {
        void onSuccess(T result);

        void onFailure(Exception e);
    }
}
