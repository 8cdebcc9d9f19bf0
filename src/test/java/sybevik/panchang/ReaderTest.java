/*
 * Opens DescActivity, the article reader, either by tapping a category list row or with an intent
 * built here. The intent carries the article id, a where clause selecting the articles to page
 * through, the category, and a flag for opening from a notification, which makes the reader
 * download an article it can't find stored. Tests check read and favourite marks in article_list,
 * the share text, font and zoom preferences, night mode, and what happens when nothing can be
 * loaded.
 */
package sybevik.panchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sybevik.panchang.activity.CategoryActivity;
import sybevik.panchang.activity.DescActivity;
import sybevik.panchang.util.AppPreferences;

public class ReaderTest extends AppTest {

    /**
     * query is the SQL where clause that picks the reader's pages; the boolean under Category
     * marks a notification open.
     */
    private static Intent desc(int id, String query, boolean isNotification) {
        return new Intent(app(), DescActivity.class).putExtra("data", id).putExtra("query", query)
                .putExtra("cat_id", 3).putExtra("Category", isNotification);
    }

    /**
     * Stores article 301 directly so the reader has a row without any request.
     */
    private static void storeArticle301() {
        AppApplication.getInstance().getDBObject().getWritableDatabase().execSQL(
                "INSERT INTO article_list (id, title, description, cat_id) VALUES (301, 'गणेश पूजा विधि', '<p>विधि</p>', 3)");
    }

    /**
     * Idles before fetching the latest dialog, since the click only schedules the dialog's
     * showing.
     */
    private static Dialog clickForDialog(Activity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void readerOpensTheTappedArticleMarksItReadAndTogglesFavourite() throws Exception {
        moreGrid().getChildAt(1).performClick();
        // Kept as a controller so the category screen can be paused and resumed after reading.
        ActivityController<CategoryActivity> category = Robolectric.buildActivity(CategoryActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        RecyclerView latest = list(category.get(), 0);
        idleUntil(() -> latest.getAdapter().getItemCount() == 11 && latest.getChildCount() > 2);

        // Child 2 is the second article, since child 1 is the ad placeholder.
        latest.getChildAt(2).performClick();
        DescActivity desc = (DescActivity) follow();
        ViewPager pages = desc.findViewById(R.id.vp_detail);
        idleUntil(() -> pages.getAdapter() != null);
        // The reader pages through the 10 articles without the ad, so the tapped one is page 1.
        assertEquals(10, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, count("article_list", "id=212 AND is_read=1"));

        shadowOf(desc).clickMenuItem(R.id.action_fav);
        assertEquals(1, count("article_list", "id=212 AND is_fav=1"));
        // The favourite icon switches to the filled drawable as the row is stored.
        assertEquals(R.drawable.like_fill, shadowOf(((Toolbar) desc.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_fav).getIcon()).getCreatedFromResId());

        desc.findViewById(R.id.fb_share).performClick();
        Intent share = shadowOf(app()).getNextStartedActivity();
        // The share text starts with the title and a newline, before the store link is appended.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("जन्माष्टमी\n"));

        // Resuming the category screen refreshes both tabs: the favourite appears under Fav and
        // the read row turns gray in Latest.
        category.pause().resume();
        idleUntil(() -> list(category.get(), 1).getChildCount() > 0);
        assertEquals(List.of("जन्माष्टमी", "Ad"), shownRows(list(category.get(), 1), R.id.item_tv_title));
        idleUntil(() -> ((TextView) latest.getChildAt(2).findViewById(R.id.item_tv_title)).getCurrentTextColor() == Color.GRAY);
    }

    @Test
    public void fontButtonsChangeTheZoomInWebViewModeAndTheFontOtherwise() {
        storeArticle301();
        // In web view mode the plus button raises the zoom to 260 and leaves the font size at 15.
        DescActivity webView = launch(DescActivity.class, desc(301, "cat_id=3", false).putExtra("web_view", true));
        clickForDialog(webView, R.id.fb_font).findViewById(R.id.dlg_plus_font).performClick();
        assertEquals(260, AppPreferences.getZoomSize(app()));
        assertEquals(15, AppPreferences.getFontSize(app()));

        DescActivity text = launch(DescActivity.class, desc(301, "cat_id=3", false));
        // In text mode minus lowers the font to 14, and the zoom kept from the first reader stays
        // 260.
        clickForDialog(text, R.id.fb_font).findViewById(R.id.dlg_minus_font).performClick();
        assertEquals(14, AppPreferences.getFontSize(app()));
        assertEquals(260, AppPreferences.getZoomSize(app()));
    }

    @Test
    public void modeDialogSwitchesToNightAndStoresIt() {
        storeArticle301();
        DescActivity desc = launch(DescActivity.class, desc(301, "cat_id=3", false));
        // Day mode, with its white background, applies until night is chosen.
        assertEquals(Color.WHITE, ((ColorDrawable) desc.findViewById(R.id.content_main).getBackground()).getColor());
        clickForDialog(desc, R.id.fb_mode).findViewById(R.id.dlg_rl_night).performClick();
        assertFalse(AppPreferences.isDayMode(app()));
        assertEquals(Color.BLACK, ((ColorDrawable) desc.findViewById(R.id.content_main).getBackground()).getColor());
    }

    @Test
    public void notificationArticleIsDownloadedStoredAndShownOrClosesTheReader() {
        // With the notification flag and nothing stored, the article is downloaded, stored with
        // its title and shown as a single page.
        DescActivity desc = launch(DescActivity.class, desc(301, "id=301 AND cat_id=3", true));
        ViewPager pages = desc.findViewById(R.id.vp_detail);
        idleUntil(() -> pages.getAdapter() != null);
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(1, count("article_list", "id=301 AND cat_id=3 AND title='गणेश पूजा विधि'"));

        // An id the API doesn't know makes the reader finish.
        DescActivity unknown = launch(DescActivity.class, desc(9999, "id=9999 AND cat_id=3", true));
        idleUntil(unknown::isFinishing);
    }

    @Test
    public void readerWithNothingStoredShowsErrorAndStillTakesShareAndMode() {
        // Without the notification flag nothing is downloaded, so the reader shows an Error toast.
        DescActivity desc = launch(DescActivity.class, desc(301, "id=301 AND cat_id=3", false));
        idleUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        desc.findViewById(R.id.fb_share).performClick();
        // With no article loaded, share starts nothing, while the mode dialog still switches to
        // night.
        assertNull(shadowOf(app()).getNextStartedActivity());
        clickForDialog(desc, R.id.fb_mode).findViewById(R.id.dlg_rl_night).performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) desc.findViewById(R.id.content_main).getBackground()).getColor());
    }
}
