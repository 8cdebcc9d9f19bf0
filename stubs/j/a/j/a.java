package j.a.j;

import android.app.Application;

/**
 * Stand-in for the apps feature's entry point; the stand-in needs nothing from the application.
 */
public class a {

    private static final a instance = new a();

    public static a b() {
        return instance;
    }

    public void c(Application application) {
    }
}
