package j.c.j;

import android.view.View;

/**
 * Stand-in for the maker's view helper.
 */
public class b {

    public static void f(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
