package j.a.j;

import android.app.Activity;

/**
 * Stand-in for the apps feature's other-apps prompt, which the stand-in never shows.
 */
public class f {

    public f(Activity activity) {
    }

    public void f() {
    }
}
