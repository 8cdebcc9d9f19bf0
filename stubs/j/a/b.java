package j.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import j.a.j.e;

/**
 * Stand-in for the maker's apps feature (update prompt, other apps): it reaches no server, finds
 * no newer version, and once started reports completion to its listeners on the main thread.
 */
public class b {

    private final Map<Integer, j.a.h.a> listeners = new LinkedHashMap<>();

    public static b j(Activity activity, int versionCode) {
        return new b();
    }

    /**
     * A setting of the maker's feature the stand-in has no use for.
     */
    public void r(boolean value) {
    }

    /**
     * Takes the listener for the update prompt, which the stand-in never shows.
     */
    public void g(j.a.h.b listener) {
    }

    public void f(int id, j.a.h.a listener) {
        listeners.put(id, listener);
    }

    public void q(int id) {
        listeners.remove(id);
    }

    public boolean isListening(int id) {
        return listeners.containsKey(id);
    }

    public void k() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (j.a.h.a listener : new ArrayList<>(listeners.values())) {
                listener.onComplete("", new e());
            }
        });
    }
}
