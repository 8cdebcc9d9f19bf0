/*
 * Shows auspicious-date pages for four occasions over two years as tabs of a swipeable pager,
 * opening on the first tab. months and titles are parallel arrays: each index gives the Hindi tab
 * label and the English key passed to a DayHoroscopeFragment as its "data" argument.
 */
package sybevik.panchang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import sybevik.panchang.R;
import sybevik.panchang.adapter.ViewPagerAdapter;

public class OccasionsFragment extends Fragment {


    private Activity activity;
    private View view;

    /**
     * Despite its name this holds the tab labels. The 2022 entries come first, so tab 0 is
     * marriage in 2022.
     */
    private String[] months = {"विवाह 2022", "गृह प्रवेश 2022", "संपत्ति पूजन 2022", "वाहन खरीद 2022",
            "विवाह 2021", "गृह प्रवेश 2021", "संपत्ति पूजन 2021", "वाहन खरीद 2021"
    };

    private String[] titles = {"Marriage 2022", "Griha Pravesh 2022", "Bhumi Pujan 2022", "Vehicle Purchase 2022",
            "Marriage 2021", "Griha Pravesh 2021", "Bhumi Pujan 2021", "Vehicle Purchase 2021"};
    private ViewPager viewPager;


    public OccasionsFragment() {
    }


    private void setupViewPager() {
        viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), 4);
        for (int i = 0; i < months.length; i++) {
            Fragment fragment = new DayHoroscopeFragment();
            Bundle bundle = new Bundle();
            // The English title, such as "Marriage 2022", is the page's data key, while the tab
            // shows the Hindi label at the same index.
            bundle.putSerializable("data", titles[i]);
            fragment.setArguments(bundle);
            adapter.addFrag(fragment, months[i]);
        }
        viewPager.setAdapter(adapter);
    }


    public void loadData() {
        // viewPager is assigned only in setupViewPager, so calling this before onCreateView would
        // dereference null.
        viewPager.setCurrentItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.frag_month_fest, container, false);
        activity = getActivity();

        setupViewPager();
        loadData();
        return view;
    }

}
