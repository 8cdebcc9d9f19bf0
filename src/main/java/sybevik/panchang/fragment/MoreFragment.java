/*
 * Shows the "more" menu as a two-column grid of titles from resources and routes each tapped
 * position either to a fixed action or to a category screen. The last three positions are privacy
 * policy, share and rate. Every other tap, and every position delivered through onNotification,
 * goes to openCat, which reads the title, category id and image at that same index.
 */
package sybevik.panchang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sybevik.panchang.R;
import sybevik.panchang.activity.BrowserActivity;
import sybevik.panchang.activity.CategoryActivity;
import sybevik.panchang.activity.SubCatListActivity;
import sybevik.panchang.adapter.MoreAdapter;
import sybevik.panchang.util.SupportUtil;

public class MoreFragment extends BaseHomeFragment implements MoreAdapter.OnItemClick {


    private Activity activity;
    private View view;

    private String[] titles;
    private int ids[];
    /**
     * openCat indexes this array by menu position, so any position that reaches openCat must be
     * below its length of 11.
     */
    private int[] images = {R.drawable.a2, R.drawable.a3, R.drawable.a4,
            R.drawable.a8, R.drawable.a14, R.drawable.a11,
            R.drawable.a12, R.drawable.a13, R.drawable.a9, R.drawable.a15,
            R.drawable.a17};

    public MoreFragment() {
    }

    private void initView() {
        titles = activity.getResources().getStringArray(R.array.more_options);
        ids = activity.getResources().getIntArray(R.array.more_options_ids);
        RecyclerView itemsRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        itemsRecyclerView.setAdapter(new MoreAdapter(titles, this));
    }

    private void openCat(int position, Class cls, boolean isNotification, int _Click_Article) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("position", position);
        intent.putExtra("Title", titles[position]);
        intent.putExtra("cat_id", ids[position]);
        intent.putExtra("data", false);
        // The "month" flag is true only for the second menu entry.
        intent.putExtra("month", position == 1);
        intent.putExtra("image", images[position]);
        intent.putExtra("Category", isNotification);
        intent.putExtra("_Click_Article", _Click_Article);
        activity.startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("data", "https://www.app-host.example/privacypolicy");
        intent.putExtra("Title", "Privacy Policy");
        activity.startActivity(intent);
    }


    @Override
    public void OnItemClick(int position) {
        // Positions are counted from the end, so for n titles n-3 opens the privacy policy, n-2
        // shares and n-1 rates. These three stay last however many categories the resource lists.
        if (position == titles.length - 2) {
            SupportUtil.share("", activity);
        } else if (position == titles.length - 1) {
            SupportUtil.rateUs(activity);
        } else if (position == titles.length - 3) {
            openPrivacyPolicy();
        } else {
            // When offline a toast is shown, but the category screen still opens.
            if (SupportUtil.isNotConnected(activity))
                SupportUtil.showToastInternet(activity);
            // Index 0 opens the sub-category list, and every other category opens the category
            // screen.
            Class activityClass = position == 0 ? SubCatListActivity.class : CategoryActivity.class;
            openCat(position, activityClass, false, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.frag_list, container, false);
        activity = getActivity();

        initView();
        return view;
    }

    @Override
    protected void onNotification(int _Click_Position, int _Click_Article) {
        Class activityClass = _Click_Position == 0 ? SubCatListActivity.class : CategoryActivity.class;
        openCat(_Click_Position, activityClass, true, _Click_Article);
    }
}
