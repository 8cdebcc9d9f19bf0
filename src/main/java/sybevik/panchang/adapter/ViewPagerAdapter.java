/*
 * Supplies fragments to a ViewPager in the order addFrag was called, pairing each one with its
 * page title. The page count is the number of fragments added, not the count given to the
 * constructor.
 */
package sybevik.panchang.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private int count = 0;
    private final List<Fragment> mFragmentList;
    private final List<String> mFragmentTitleList;

    public ViewPagerAdapter(FragmentManager manager, int count) {
        super(manager);
        // this.count is still 0 when read here, because it is assigned below, so both lists start
        // empty and grow as fragments are added.
        mFragmentList = new ArrayList<>(this.count);
        mFragmentTitleList = new ArrayList<>(this.count);
        this.count = count;
    }

    /**
     * The fragment and its title are appended together, so index i in both lists belongs to page
     * i.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return mFragmentTitleList.get(i);
    }
}
