package sybevik.panchang;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/**
 * The start, not a test: runs the app from its launcher with the API stand-in and prints what Home
 * shows. Run it with: mvn -q test -Dtest=Start
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in at " + api.url());
        Activity home = startFromLauncher();
        ViewPager pager = home.findViewById(R.id.viewpager);
        TabLayout tabs = home.findViewById(R.id.tabs);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            pager.setCurrentItem(i);
            idle();
            Fragment tab = adapter.getItem(i);
            idleUntil(() -> text(tab) != null);
            System.out.println("[" + tabs.getTabAt(i).getText() + "] " + text(tab));
        }
    }

    /**
     * A tab's first page: its web view's text, its own pager's shown page, or its grid's rows.
     */
    private static String text(Fragment tab) {
        ViewPager pages = tab.getView().findViewById(R.id.viewpager);
        if (pages != null) {
            return "[" + pages.getAdapter().getPageTitle(pages.getCurrentItem()) + "] "
                    + text(((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()));
        }
        RecyclerView grid = tab.getView().findViewById(R.id.itemsRecyclerView);
        if (grid == null) {
            return pageText(tab);
        }
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            rows.append(i == 0 ? "" : " | ").append(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText());
        }
        return rows.length() == 0 ? null : rows.toString();
    }
}
