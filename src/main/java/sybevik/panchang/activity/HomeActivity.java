/*
 * Home screen pairing a CalendarView with four tab fragments: a day view, a month festival list,
 * an occasions list and a more page. onCreate sets up the app-feature hook, today's date and
 * month, the calendar bounds, the toolbar and the pager, then handles any notification extras;
 * onNewIntent handles them again for later intents. Picking a date reloads the day tab with that
 * date, and reloads the festival tab only when the month or year changes. Notification extras
 * either select a tab and, for index 3, forward the article id, or open an outer link in a browser
 * after a delay.
 */
package sybevik.panchang.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.CalendarView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.appsfeature.AdsRequest;
import com.appsfeature.AppsFeatureListener;
import com.appsfeature.OtherAppsDialog;
import com.appsfeature.Version;
import com.appsfeature.VersionListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import sybevik.panchang.AppApplication;
import sybevik.panchang.R;
import sybevik.panchang.adapter.ViewPagerAdapter;
import sybevik.panchang.fragment.BaseHomeFragment;
import sybevik.panchang.fragment.DayHoroscopeFragment;
import sybevik.panchang.fragment.MonthFestivalFragment;
import sybevik.panchang.fragment.MoreFragment;
import sybevik.panchang.fragment.OccasionsFragment;
import sybevik.panchang.util.AppConstant;
import sybevik.panchang.util.SupportUtil;

public class HomeActivity extends AppCompatActivity implements CalendarView.OnDateChangeListener, VersionListener, AppsFeatureListener {

    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private StringBuilder builderSelectedDate;
    /**
     * Lower calendar bound, parsed in initView as epoch milliseconds.
     */
    private String minDate = "1609459244000";
    /**
     * Zero-based month and the year that the festival tab was last given; initData sets them to
     * today, and onSelectedDayChange updates them.
     */
    private int month;
    private int year;

    /**
     * Today as yyyy-MM-dd, the same shape as the dates built in onSelectedDayChange.
     */
    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AppApplication.getInstance().initAppFeature(this);
        // initData must run before setupViewPager, which puts currentDate, year and month into
        // fragment arguments; initDataFromArgs runs after the pager exists because it selects a
        // tab.
        initData();
        initView();
        setupToolBar();
        setupViewPager();
        initDataFromArgs(getIntent());
        RelativeLayout rlAds = (RelativeLayout) findViewById(R.id.ll_ad);
        SupportUtil.initAds(rlAds, this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initDataFromArgs(intent);
    }

    private void initData() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        currentDate = dateFormat.format(new Date());

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

    }

    private void initDataFromArgs(Intent intent) {
        Bundle b = intent.getExtras();
        if (b != null) {
            String checkNotify = b.getString("type");
            // Every extra is a string parsed to int; a missing or empty value counts as 0, and a
            // non-numeric one throws NumberFormatException, which is not caught here.
            int type = SupportUtil.isEmptyOrNull(checkNotify) ? 0 : Integer.parseInt(checkNotify);
            if (type == AppConstant.NOTIFICATION_OPEN_ARTICLE) {
                String subCatId = b.getString("Category");
                int catId = SupportUtil.isEmptyOrNull(subCatId) ? 0 : Integer.parseInt(subCatId);
                String clickedId = b.getString("data");
                int id = SupportUtil.isEmptyOrNull(clickedId) ? 0 : Integer.parseInt(clickedId);
                String articleStr = b.getString("Article");
                int articleType = SupportUtil.isEmptyOrNull(articleStr) ? 0 : Integer.parseInt(articleStr);
                openNotifyChild(catId, id, articleType);
            } else if (type != AppConstant.NOTIFICATION_API_URL) {
                if (!TextUtils.isEmpty(b.getString("web_outer_url"))) {
                    openLinkInBrowser(this, b.getString("web_outer_url"));
                }

            }
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void showVersionDialog(Boolean isForced, Version ver) {

    }

    @Override
    public void onComplete(String message, AdsRequest adsRequest) {
        // Detaches this listener by its hash code before showing the other-apps dialog.
        AppApplication.getInstance().getAppsFeature(this).removeListener(this.hashCode());
        new OtherAppsDialog(this).show();
    }


    private void initView() {
        final CalendarView calendarView = (CalendarView) findViewById(R.id.calenderView);
        calendarView.setOnDateChangeListener(this);
        // Both bounds are kept as strings of epoch milliseconds and parsed here.
        calendarView.setMinDate(Long.parseLong(minDate));
        calendarView.setMaxDate(Long.parseLong(AppConstant.MAX_DATE_PANCHANG));
    }

    public static void openLinkInBrowser(Context context, String url) {
        // The launch is posted 2000 ms later on a Handler bound to the calling thread's looper.
        // NEW_TASK lets a non-activity context start it, and failures such as no app able to open
        // the link are printed.
        final Runnable runnable = () -> {
            if (context != null) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Handler().postDelayed(runnable, 2000);
    }

    private void openNotifyChild(int catId, int id, int articleType) {
        // catId is used directly as the tab index; only index 3, the fourth fragment added, also
        // receives the id and type through BaseHomeFragment.onNotify.
        viewPager.setCurrentItem(catId);
        if (catId == 3) {
            ((BaseHomeFragment) adapter.getItem(catId)).onNotify(id, articleType);
        }
    }

    private void setupToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        AppApplication.getInstance().getDBObject();
        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.expandedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);
        // setStatusBarColor exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), 3);
        DayHoroscopeFragment dayHoroscopeFragment = new DayHoroscopeFragment();
        MonthFestivalFragment monthFestivalFragment = new MonthFestivalFragment();
        OccasionsFragment occasionsFragment = new OccasionsFragment();
        MoreFragment moreFragment = new MoreFragment();

        // The day tab starts on today's date, and the festival tab on the current year and
        // zero-based month, both taken from initData.
        Bundle bundlePanchang = new Bundle();
        bundlePanchang.putSerializable("data", currentDate);
        dayHoroscopeFragment.setArguments(bundlePanchang);

        Bundle bundleMonth = new Bundle();
        bundleMonth.putSerializable("year", year);
        bundleMonth.putSerializable("month", month);
        monthFestivalFragment.setArguments(bundleMonth);

        adapter.addFrag(dayHoroscopeFragment, "पंचांग");
        adapter.addFrag(monthFestivalFragment, "त्यौहार");
        adapter.addFrag(occasionsFragment, "मुहुर्त");
        adapter.addFrag(moreFragment, "More");

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
        builderSelectedDate = new StringBuilder();
        // The month is shifted to one-based and padded, so month 0 and day 5 produce "-01-05"
        // after the year. Locale.US keeps the digits ASCII, as in initData.
        builderSelectedDate.append(year).append("-").append(String.format(Locale.US, "%02d", month + 1)).append("-").append(String.format(Locale.US, "%02d", day));
        if (adapter != null && adapter.getCount() > 0) {
            // Index 0 holds the day fragment and index 1 the festival fragment, matching the order
            // of the addFrag calls in setupViewPager.
            DayHoroscopeFragment dayHoroscopeFragment = (DayHoroscopeFragment) adapter.getItem(0);
            if (dayHoroscopeFragment != null) {
                dayHoroscopeFragment.setQuery(builderSelectedDate.toString());
                dayHoroscopeFragment.loadData();
            }
            // The month and year are those the festival tab shows, first from initData and then
            // from the last reload, so a date in another month reloads the festival tab.
            if (this.month != month || this.year != year) {
                MonthFestivalFragment monthFestivalFragment = (MonthFestivalFragment) adapter.getItem(1);
                monthFestivalFragment.setMonth(month);
                monthFestivalFragment.setYear(year);
                monthFestivalFragment.loadData();
                this.month = month;
                this.year = year;
            }
        }
    }
}
