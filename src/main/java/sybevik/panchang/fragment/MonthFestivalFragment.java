/*
 * Shows festival listings as a swipeable tabbed pager with one page per month of each year in
 * years, opened at a requested month. The year and month come from the fragment arguments, or from
 * setYear and setMonth, and getCurrentPosition maps them to a page index. That index lines up with
 * the tabs only because setupViewPager adds the pages with years outer and months inner.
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

public class MonthFestivalFragment extends Fragment {


    private Activity activity;
    private View view;
    private int[] years = {2021, 2022};
    private String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"};
    private ViewPager viewPager;


    private int year, month;


    public MonthFestivalFragment() {
    }


    /**
     * Returns yearIndex * 12 + month, with month counted from 0. For year 2022 and month 3 it
     * starts at 12 and steps three times to 15, the "Apr 2022" tab. A year not found in years
     * gives 0, the first tab.
     */
    private int getCurrentPosition() {
        int position = 0;
        if (year == years[0]) {
            position = 0;
            for (int i = 0; i != month; i++, position++) ;


        } else if (year == years[1]) {
            position = 12;
            for (int i = 0; i != month; i++, position++) ;

        } else if (years.length > 2 && year == years[2]) {
            position = 24;
            for (int i = 0; i != month; i++, position++) ;

        }

        return position;
    }


    private void initArgsFrom() {
        // A present Bundle replaces values given through setYear or setMonth. A missing key reads
        // as 0, which matches no year and so opens the first tab.
        if (getArguments() != null) {
            year = getArguments().getInt("year");
            month = getArguments().getInt("month");
        }
    }


    private void setupViewPager() {
        viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), years.length * months.length);
        for (int year : years) {
            for (String month : months) {
                Fragment fragment = new DayHoroscopeFragment();
                Bundle bundle = new Bundle();
                // The page key joins the month label, the year and "Fes", for example
                // "Sept2021Fes". The tab title for that page is "Sept 2021".
                bundle.putSerializable("data", month + year + "Fes");
                fragment.setArguments(bundle);
                adapter.addFrag(fragment, month + " " + year);
            }
        }
        viewPager.setAdapter(adapter);
    }


    public void loadData() {
        int position = getCurrentPosition();
        // Before onCreateView builds the pager this does nothing, so a year and month set earlier
        // only apply when the view is created.
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.frag_month_fest, container, false);
        activity = getActivity();

        // Arguments are read before loadData so that the position is computed from them.
        initArgsFrom();
        setupViewPager();
        loadData();
        return view;
    }


    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
