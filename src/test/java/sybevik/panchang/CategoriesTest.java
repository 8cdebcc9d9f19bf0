/*
 * Drives the category screens reached from the More grid against the API, reading results three
 * ways: the intents the app starts, the rows a list shows, and the rows stored in the database
 * tables. api.requests() records each path the API served, which lets tests prove that a screen
 * fetched a page or read only stored data. Covered here are the grid's targets, paging and refresh
 * on the Latest tab, the Fav tab's database-only list, the no-data states, the sub-category grid
 * kept after its first fetch, and the sign tabs.
 */
package sybevik.panchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;

import sybevik.panchang.activity.BrowserActivity;
import sybevik.panchang.activity.CategoryActivity;
import sybevik.panchang.activity.SubCatActivity;
import sybevik.panchang.activity.SubCatListActivity;
import sybevik.panchang.activity.ZodiacActivity;
import sybevik.panchang.adapter.CategoryListAdapter;
import sybevik.panchang.fragment.CategoryFragment;
import sybevik.panchang.util.AppConstant;

public class CategoriesTest extends AppTest {

    /**
     * Each call consumes the next started intent, so the clicks and intents stay paired in order.
     */
    private static Intent click(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Launches whatever the clicked More row started, with that row's intent.
     */
    private static Activity openMoreRow(int row) throws Exception {
        moreGrid().getChildAt(row).performClick();
        return follow();
    }

    /**
     * Counts only article page requests, leaving category and single-article requests out of the
     * totals.
     */
    private static long articleRequests() {
        return api.requests().stream().filter(r -> r.startsWith("/get-previous-content-by-cat-id")).count();
    }

    /**
     * Grid positions: 0 sign list, 1 festival category with cat_id 2, 5 privacy page, 6 share
     * chooser, 7 store page for this package.
     */
    @Test
    public void moreGridOpensCategoriesPolicyShareAndRate() throws Exception {
        RecyclerView grid = moreGrid();
        Intent category = click(grid, 1);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("cat_id", 0));
        assertEquals("व्रत त्यौहार", category.getStringExtra("Title"));
        assertEquals(SubCatListActivity.class.getName(), click(grid, 0).getComponent().getClassName());
        Intent policy = click(grid, 5);
        assertEquals(BrowserActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://www.app-host.example/privacypolicy", policy.getStringExtra("data"));
        Intent share = click(grid, 6);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent rate = click(grid, 7);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=sybevik.panchang", rate.getDataString());
    }

    @Test
    public void latestTabListsNewestFirstRefreshesAndLoadsOlderPages() throws Exception {
        Activity category = openMoreRow(1);
        RecyclerView list = list(category, 0);
        // 11 items are 10 stored articles plus one ad placeholder; waiting for more than two
        // children makes sure the first three rows are laid out.
        idleUntil(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 2);
        // The ad placeholder sits at position 1, between the newest and second-newest article.
        assertEquals(List.of("गणेश चतुर्थी", "Ad", "जन्माष्टमी"), shownRows(list, R.id.item_tv_title).subList(0, 3));
        // The category text view shows the article's date.
        assertEquals("13 Mar 2022", shownRows(list, R.id.item_tv_category).get(0));
        assertEquals(10, count("article_list", "cat_id=2"));
        // The first page is asked with max_content_id=999999999, a bound above every id, so the
        // newest articles come back.
        assertTrue(api.requests().get(0).contains("max_content_id=999999999"));

        // a page that fails frees the footer, so the next one is asked for
        System.clearProperty(AppConstant.HOST_RASHIPHAL);
        // The footer belongs to the tab's page, two levels above the list.
        View footer = ((View) list.getParent().getParent()).findViewById(R.id.ll_load_more);
        // Scrolling to position 10 binds the last row, which asks for the older page; with the
        // host property cleared that request fails.
        list.scrollToPosition(10);
        idle();
        idleUntil(() -> footer.getVisibility() == View.GONE);
        System.setProperty(AppConstant.HOST_RASHIPHAL, api.url());

        // the refreshed rows are bound again, the last one asking for the older page
        ((CategoryFragment) ((FragmentPagerAdapter) ((ViewPager) category.findViewById(R.id.viewpager)).getAdapter()).getItem(0)).onRefresh();
        // 14 items are 13 articles plus the ad placeholder.
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
        // Three requests reach the API: the first page, the refresh, and the older page; the
        // failed one never arrived.
        assertEquals(3, articleRequests());
        // The older page is bounded by max_content_id=204.
        assertTrue(api.requests().get(2).contains("max_content_id=204"));
        // 13 stored rows are the first page's 10 plus 3 older ones.
        assertEquals(13, count("article_list", "cat_id=2"));
    }

    @Test
    public void favTabListsFavouritesOnlyAndAsksNothing() throws Exception {
        Activity category = openMoreRow(1);
        idleUntil(() -> list(category, 0).getAdapter().getItemCount() == 11);
        // Marks article 212 as favourite directly in the table, without the reader.
        AppApplication.getInstance().getDBObject().getWritableDatabase().execSQL("UPDATE article_list SET is_fav=1 WHERE id=212");

        // A new launch with the same intent, so the Fav tab builds its list from the table as it
        // now stands.
        Activity again = launch(CategoryActivity.class, category.getIntent());
        assertEquals("Fav", ((TabLayout) again.findViewById(R.id.tabs)).getTabAt(1).getText());
        idleUntil(() -> list(again, 1).getChildCount() > 0);
        // Only the favourite shows, followed by the ad placeholder.
        assertEquals(List.of("जन्माष्टमी", "Ad"), shownRows(list(again, 1), R.id.item_tv_title));
        // the first launch's Latest tab and this one's: none from Fav
        idleUntil(() -> articleRequests() == 2);
        // A further 300 ms of idling gives a late request from the Fav tab time to arrive before
        // the count is checked again.
        long settled = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, articleRequests());
    }

    @Test
    public void favTabWithNoFavouritesSaysNoData() throws Exception {
        // Row 2's category has no favourites; the Fav list's page root is two levels up from the
        // list.
        View page = (View) list(openMoreRow(2), 1).getParent().getParent();
        idleUntil(() -> page.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_data).getVisibility());
        // The progress bar is hidden once loading ends, even with nothing to show.
        assertEquals(View.GONE, page.findViewById(R.id.player_progressbar).getVisibility());
    }

    @Test
    public void latestTabShowsNoDataWhenTheApiIsDown() throws Exception {
        // Clearing the host property makes the Latest request fail, so row 3's tab falls back to
        // its no-data view and nothing is stored.
        System.clearProperty(AppConstant.HOST_RASHIPHAL);
        Activity category = openMoreRow(3);
        View noData = ((View) list(category, 0).getParent().getParent()).findViewById(R.id.tv_no_data);
        idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, count("article_list", null));
    }

    @Test
    public void subCategoryGridIsFetchedStoredAndOpensASign() throws Exception {
        Activity signs = openMoreRow(0);
        RecyclerView grid = signs.findViewById(R.id.itemsRecyclerView);
        idleUntil(() -> grid.getChildCount() > 0);
        // The 12 signs are fetched and stored under the parent category id 1.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(12, count("category_list", "cat_id=1"));
        assertEquals("मेष", shownRows(grid, R.id.item_cat_tv).get(0));
        ImageView image = grid.getChildAt(1).findViewById(R.id.item_cat_iv);
        // The second cell shows zodiac_2, so the image follows the cell's position.
        assertEquals(R.drawable.zodiac_2, shadowOf(image.getDrawable()).getCreatedFromResId());
        // textual mode shows the name's first word in place of the icon
        CategoryListAdapter adapter = (CategoryListAdapter) grid.getAdapter();
        adapter.setTextual(true);
        adapter.notifyDataSetChanged();
        idle();
        assertEquals("मेष", ((TextView) grid.getChildAt(0).findViewById(R.id.item_cat_tv_back)).getText().toString());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.item_cat_iv).getVisibility());

        // A second launch must not add any request: the grid comes from category_list.
        int requests = api.requests().size();
        RecyclerView again = launch(SubCatListActivity.class, signs.getIntent()).findViewById(R.id.itemsRecyclerView);
        idleUntil(() -> again.getChildCount() > 0);
        assertEquals(requests, api.requests().size());

        Intent sign = click(again, 0);
        assertEquals(ZodiacActivity.class.getName(), sign.getComponent().getClassName());
        // The first sign opens ZodiacActivity with its own category id, 11.
        assertEquals(11, sign.getIntExtra("cat_id", 0));
    }

    @Test
    public void signTabsAreFetchedWithTheirArticlesOrShowNoData() throws Exception {
        RecyclerView grid = openMoreRow(0).findViewById(R.id.itemsRecyclerView);
        // More than two cells are needed because the third sign is clicked below.
        idleUntil(() -> grid.getChildCount() > 2);
        Activity aries = launch(ZodiacActivity.class, click(grid, 0));
        // The sign's tabs are its fetched sub-categories: two for the first sign, also stored
        // under cat_id 11.
        idleUntil(() -> ((TabLayout) aries.findViewById(R.id.tabs)).getTabCount() == 2);
        assertEquals("साप्ताहिक", ((TabLayout) aries.findViewById(R.id.tabs)).getTabAt(1).getText());
        assertEquals(2, count("category_list", "cat_id=11"));
        idleUntil(() -> list(aries, 1).getChildCount() > 0);
        // The weekly tab lists newest first, with the ad placeholder in second place.
        assertEquals(List.of("मेष साप्ताहिक राशिफल सप्ताह 2", "Ad", "मेष साप्ताहिक राशिफल सप्ताह 1"), shownRows(list(aries, 1), R.id.item_tv_title));

        // The third sign has no sub-categories, so its screen shows the no-data view.
        Activity gemini = launch(ZodiacActivity.class, click(grid, 2));
        idleUntil(() -> gemini.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void subCategoryScreenListsItsArticles() {
        // cat_id is the sign, data the sub-category 101 whose articles are listed.
        Activity daily = launch(SubCatActivity.class, new Intent(app(), SubCatActivity.class)
                .putExtra("cat_id", 11).putExtra("data", 101).putExtra("Title", "दैनिक"));
        RecyclerView list = daily.findViewById(R.id.itemsRecyclerView);
        idleUntil(() -> list.getChildCount() > 0);
        // Four rows are three articles plus the ad placeholder in second place.
        assertEquals(List.of("मेष दैनिक राशिफल 7 मार्च", "Ad", "मेष दैनिक राशिफल 6 मार्च", "मेष दैनिक राशिफल 5 मार्च"), shownRows(list, R.id.item_tv_title));
        assertEquals(3, count("article_list", "sub_cat_id=101"));
    }
}
