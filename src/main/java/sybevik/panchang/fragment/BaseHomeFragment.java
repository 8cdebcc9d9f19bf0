/*
 * Lets a notification carrying child and article values reach a fragment whose activity may not be
 * created yet. onNotify calls onNotification at once if onActivityCreated has already run;
 * otherwise it stores the pair for onActivityCreated to deliver.
 */
package sybevik.panchang.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseHomeFragment extends Fragment {

    /**
     * Only one pending pair is kept, so a later early onNotify overwrites the earlier one.
     */
    private boolean isFromNotify = false, isActivityCreated = false;
    private int child, article;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;

        if (isFromNotify) {
            isFromNotify = false;
            onNotification(child, article);
        }
    }

    protected abstract void onNotification(int child, int article);

    public void onNotify(int child, int article) {
        if (isActivityCreated) {
            onNotification(child, article);
        } else {
            isFromNotify = true;
            this.child = child;
            this.article = article;
        }
    }
}
