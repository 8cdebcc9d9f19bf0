/*
 * Category screen with tabs. onCreate reads the intent extras, sets up the toolbar, fills a
 * ViewPager with fragments and loads a banner ad. The tabs are a "Latest" CategoryFragment
 * filtered by category, an optional CategoryListFragment sharing the same arguments, and a "Fav"
 * CategoryFragment whose query adds the favourite flag. When the intent asks for a grid layout and
 * carries an article id, initDataFromArg also starts DescActivity for that article. This screen
 * still finishes its own setup behind it.
 */
package sybevik.panchang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import sybevik.panchang.R;
import sybevik.panchang.fragment.CategoryFragment;
import sybevik.panchang.fragment.CategoryListFragment;
import sybevik.panchang.util.DbHelper;
import sybevik.panchang.util.SupportUtil;

public class CategoryActivity extends BaseInterstitialActivity {
    private int catID;
    private int image;
    private boolean isCategory;
    private boolean isDate;
    private boolean isTypeClass;
    private boolean isWebView;
    private int position;
    private String title = "";
    private boolean isPDF = false;

    private void initDataFromArg() {
        // Defaults: position 1, and cat_id 0, which later means no category query is passed to the
        // fragments.
        this.position = getIntent().getIntExtra("position", 1);
        this.catID = getIntent().getIntExtra("cat_id", 0);
        this.isTypeClass = getIntent().getBooleanExtra("type", false);
        this.isCategory = getIntent().getBooleanExtra("data", true);
        this.isWebView = getIntent().getBooleanExtra("web_view", true);
        this.title = getIntent().getStringExtra("Title");
        this.image = getIntent().getIntExtra("image", 0);
        this.isDate = getIntent().getBooleanExtra("month", false);
        // In grid mode "_Click_Article" is read as an int article id; otherwise the same key is
        // read as a boolean PDF flag.
        boolean isGridLayout = getIntent().getBooleanExtra("Category", false);
        if (isGridLayout) {
            int _Click_Article = getIntent().getIntExtra("_Click_Article", 0);
            if (_Click_Article != 0) {
                Intent intent = new Intent(this, DescActivity.class);
                intent.putExtra("data", _Click_Article);
                // Example: article 12 in category 3 gives "<COLUMN_ID>=12 AND <COLUMN_CAT_ID>=3",
                // built from the column names DbHelper defines.
                intent.putExtra("query", DbHelper.COLUMN_ID + "=" + _Click_Article + " AND " + DbHelper.COLUMN_CAT_ID + "=" + this.catID);
                intent.putExtra("cat_id", this.catID);
                intent.putExtra("Category", isGridLayout);
                intent.putExtra("web_view", this.isWebView);
                startActivity(intent);
                // Both grid branches return early, so isPDF stays false; onCreate still goes on to
                // build the tabs.
                return;
            }
            return;
        }
        this.isPDF = getIntent().getBooleanExtra("_Click_Article", false);
    }

    private void setupCollapsingToolbar() {
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(this.title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewPager() {
        // Hides the no-data view before the pager is filled.
        findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        CategoryFragment categoryFragment = new CategoryFragment();
        CategoryFragment favFragment = new CategoryFragment();
        // One bundle serves both the Latest and the list tab, so they see the same category,
        // position and flags.
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", this.catID);
        bundle.putInt("image", this.image);
        bundle.putInt("position", this.position);
        bundle.putBoolean("web_view", this.isWebView);
        bundle.putBoolean("_Click_Article", this.isPDF);
        bundle.putBoolean("month", this.isDate);
        // With catID 0 no query key is put, leaving the fragment without a filter string.
        if (this.catID != 0) {
            bundle.putString("query", DbHelper.COLUMN_CAT_ID + "=" + this.catID);
        }
        categoryFragment.setArguments(bundle);
        viewPagerAdapter.addFrag(categoryFragment, "Latest");
        if (this.isCategory) {
            CategoryListFragment categoryListFragment = new CategoryListFragment();
            categoryListFragment.setArguments(bundle);
            // The "type" extra picks the tab title: true gives "Subject", false gives "Briefs".
            viewPagerAdapter.addFrag(categoryListFragment, this.isTypeClass ? "Subject" : "Briefs");
        }
        // The Fav tab gets its own bundle without position, PDF or month flags.
        Bundle favBundle = new Bundle();
        favBundle.putInt("cat_id", this.catID);
        favBundle.putInt("image", this.image);
        favBundle.putBoolean("web_view", this.isWebView);
        if (this.catID != 0) {
            // Example: catID 3 gives "<COLUMN_FAV>=<INT_TRUE> AND <COLUMN_CAT_ID>=3".
            favBundle.putString("query", DbHelper.COLUMN_FAV + "=" + DbHelper.INT_TRUE + " AND " + DbHelper.COLUMN_CAT_ID + "=" + this.catID);
        }
        favFragment.setArguments(favBundle);
        viewPagerAdapter.addFrag(favFragment, "Fav");
        // Set after all fragments are added, so the pager sees 2 or 3 pages, depending on
        // isCategory.
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_category_1);
        initDataFromArg();
        setupToolbar();
        setupViewPager();
        setupCollapsingToolbar();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up button finishes the activity, and the super result is still returned.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Parallel lists keep each fragment and its title at the same index; addFrag is the only
     * writer, so both lists stay the same length. The capacity of 3 matches the most tabs
     * setupViewPager adds.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>(3);
        private final List<String> mFragmentTitleList = new ArrayList<>(3);

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFrag(Fragment fragment, String title) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return this.mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions below getCount, so the lookup stays in range.
            return this.mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.mFragmentTitleList.get(position);
        }
    }
}
