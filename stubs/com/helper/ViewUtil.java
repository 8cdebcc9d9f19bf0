package com.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Stand-in for the maker's view helper.
 */
public class ViewUtil {

    /** Sets the view's visibility; a container shown as an empty view shows its text and hides its progress bar. */
    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
        if (visibility == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                child.setVisibility(child instanceof ProgressBar ? View.GONE : View.VISIBLE);
            }
        }
    }
}
