/*
 * Starts the app from the launcher and checks HomeActivity's four tabs: the day's panchang, the
 * festival months, the muhurat occasions and More. Choosing a day through onSelectedDayChange
 * updates the panchang tab and moves the festival pager to that month, and each page's text is
 * read back from its web view's loaded HTML. The festival pager counts months from January 2021,
 * so March 2022 is page 14 and September 2022 page 20.
 */
package sybevik.panchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CalendarView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.Config;

import sybevik.panchang.activity.HomeActivity;

public class HomeTest extends AppTest {

    /**
     * The home pager's adapter, from which each tab's fragment is taken by index.
     */
    private static FragmentPagerAdapter tabs(HomeActivity home) {
        return (FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
    }

    /**
     * The page a tab with its own pager (festivals, muhurat) shows.
     */
    private static Fragment shownPage(Fragment tab) {
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void launcherStartsHomeWithItsFourTabs() throws Exception {
        HomeActivity home = (HomeActivity) startFromLauncher();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("पंचांग", tabs.getTabAt(0).getText());
        assertEquals("More", tabs.getTabAt(3).getText());
    }

    /**
     * Marathi formats numbers with Devanagari digits; the chosen day is still looked up in ASCII.
     */
    @Test
    @Config(qualifiers = "mr")
    public void panchangTabShowsTheChosenDaysRowOrNoData() throws Exception {
        // Before any day with data is chosen, the panchang page reads No Data Found.
        HomeActivity home = (HomeActivity) startFromLauncher();
        Fragment panchang = tabs(home).getItem(0);
        idleUntil(() -> pageText(panchang) != null);
        assertEquals("No Data Found", pageText(panchang));

        // The month argument is zero-based like Calendar's, so 10 is November: 4 November 2021.
        home.onSelectedDayChange(home.findViewById(R.id.calenderView), 2021, 10, 4);
        idleUntil(() -> pageText(panchang).contains("दीपावली"));
        // the city is dropped and the digits turned to ASCII
        assertTrue(pageText(panchang).contains("04-11-2021 का पंचांग ()"));
        assertTrue(pageText(panchang).contains("सूर्योदय: 07:14"));
    }

    @Test
    public void pickingADayInAnotherMonthMovesTheFestivalTab() throws Exception {
        HomeActivity home = (HomeActivity) startFromLauncher();
        CalendarView calendar = home.findViewById(R.id.calenderView);
        Fragment festivals = tabs(home).getItem(1);
        ViewPager months = festivals.getView().findViewById(R.id.viewpager);
        int start = months.getCurrentItem();
        // Month 2 is March, so 18 March 2022 moves the festival pager to page 14.
        home.onSelectedDayChange(calendar, 2022, 2, 18);
        idle();
        assertEquals(14, months.getCurrentItem());
        idleUntil(() -> pageText(shownPage(festivals)) != null);
        assertTrue(pageText(shownPage(festivals)).contains("Mar 2022 के व्रत और त्यौहार"));
        // The panchang tab follows the same day and shows that day's entry, which names होली.
        idleUntil(() -> pageText(tabs(home).getItem(0)).contains("होली"));

        Calendar today = Calendar.getInstance();
        // A day in the current month puts the pager back on its starting page, so the pager opens
        // on the current month.
        home.onSelectedDayChange(calendar, today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
        idle();
        assertEquals(start, months.getCurrentItem());
    }

    @Test
    public void festivalTabShowsTheMonthsFestivals() throws Exception {
        HomeActivity home = (HomeActivity) startFromLauncher();
        Fragment festivals = tabs(home).getItem(1);
        ViewPager pages = festivals.getView().findViewById(R.id.viewpager);
        pages.setCurrentItem(20);
        idle();
        idleUntil(() -> pageText(shownPage(festivals)) != null);
        // Page 20 is titled with an abbreviated month and the year.
        assertEquals("Sept 2022", pages.getAdapter().getPageTitle(20));
        assertTrue(pageText(shownPage(festivals)).contains("गणेश चतुर्थी"));
    }

    @Test
    public void muhuratTabShowsTheOccasionsDates() throws Exception {
        HomeActivity home = (HomeActivity) startFromLauncher();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        Fragment muhurat = tabs(home).getItem(2);
        ViewPager pages = muhurat.getView().findViewById(R.id.viewpager);
        pages.setCurrentItem(5);
        idle();
        idleUntil(() -> pageText(shownPage(muhurat)) != null);
        // Page 5 is titled with the occasion and its year.
        assertEquals("गृह प्रवेश 2021", pages.getAdapter().getPageTitle(5));
        assertTrue(pageText(shownPage(muhurat)).contains("गृह प्रवेश मुहूर्त 2021"));
    }
}
