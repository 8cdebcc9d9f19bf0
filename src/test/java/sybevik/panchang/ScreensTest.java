/*
 * Robolectric tests that start the app's screens through the launch, app and idle helpers of
 * AppTest, then check what each screen shows. The browser test passes a URL and a title as extras.
 * It checks that the web view loaded the URL, the action bar shows the title, share opens a
 * chooser and up finishes the screen. With no extras the browser falls back to a default URL.
 * Other tests check the stored font size on the horoscope text, Home's listening to the apps
 * feature, and the ad banner in the ll_ad container of each screen.
 */
package sybevik.panchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sybevik.panchang.activity.BrowserActivity;
import sybevik.panchang.activity.CategoryActivity;
import sybevik.panchang.activity.DescActivity;
import sybevik.panchang.activity.HomeActivity;
import sybevik.panchang.activity.SingleHoroscopeActivity;
import sybevik.panchang.activity.SubCatActivity;
import sybevik.panchang.activity.SubCatListActivity;
import sybevik.panchang.activity.ZodiacActivity;
import sybevik.panchang.bean.ArticleBean;
import sybevik.panchang.util.AppPreferences;

public class ScreensTest extends AppTest {

    @Test
    public void browserLoadsTheGivenUrlSharesAndGoesUp() {
        BrowserActivity browser = launch(BrowserActivity.class, new Intent(app(), BrowserActivity.class)
                .putExtra("data", "https://www.app-host.example/privacypolicy").putExtra("Title", "Privacy Policy"));
        assertEquals("https://www.app-host.example/privacypolicy", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Privacy Policy", browser.getSupportActionBar().getTitle());
        shadowOf(browser).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app()).getNextStartedActivity().getAction());
        // This check proves that sharing did not finish the screen, so the later finish can only
        // come from the up button.
        assertFalse(browser.isFinishing());
        shadowOf(browser).clickMenuItem(android.R.id.home);
        assertTrue(browser.isFinishing());

        // This intent has no extras at all, which drives BrowserActivity onto its built-in default
        // URL.
        BrowserActivity fallback = launch(BrowserActivity.class, new Intent(app(), BrowserActivity.class));
        assertEquals("http://www.bbc.com/hindi/india", shadowOf((WebView) fallback.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void singleHoroscopeShowsTheArticleAtTheStoredFontSize() {
        // The font size is stored before launch because the assertion below expects the screen to
        // use it with no further call.
        AppPreferences.setFontSize(app(), 20);
        ArticleBean article = new ArticleBean();
        article.setDesc("<p>मेष: आज का दिन शुभ है</p>");
        SingleHoroscopeActivity screen = launch(SingleHoroscopeActivity.class,
                new Intent(app(), SingleHoroscopeActivity.class).putExtra("data", article));
        TextView text = screen.findViewById(R.id.tv);
        // trim removes the line breaks that rendering a paragraph tag can add around the text.
        assertEquals("मेष: आज का दिन शुभ है", text.getText().toString().trim());
        // The expected size is 20 sp converted to pixels with the screen's scaled density, so a
        // density of 1 gives 20 px; 0.01 absorbs float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, screen.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
    }

    @Test
    public void everyScreenShowsTheAdPlaceholderAndHomeHearsTheAppsFeature() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        Activity home = controller.get();
        // Only create() has run at this point, so the registration keyed by Home's hash code must
        // happen during creation.
        assertTrue(AppApplication.getInstance().getAppsFeature(home).isListening(home.hashCode()));
        controller.start().resume().visible();
        // Running the main looper delivers the posted completion that the assertion below depends
        // on.
        idle();
        // HomeActivity.onComplete stops listening
        assertFalse(AppApplication.getInstance().getAppsFeature(home).isListening(home.hashCode()));
        // This intent is a template; each screen gets a copy through new Intent(category), so
        // setClass never changes the intents of the other screens.
        Intent category = new Intent().putExtra("cat_id", 2).putExtra("data", 2).putExtra("Title", "व्रत त्यौहार");
        ArticleBean article = new ArticleBean();
        article.setDesc("<p>शुभ</p>");
        Activity[] screens = {home,
                launch(CategoryActivity.class, new Intent(category).setClass(app(), CategoryActivity.class)),
                launch(SubCatActivity.class, new Intent(category).setClass(app(), SubCatActivity.class)),
                launch(SubCatListActivity.class, new Intent(category).setClass(app(), SubCatListActivity.class)),
                launch(ZodiacActivity.class, new Intent(category).setClass(app(), ZodiacActivity.class)),
                launch(DescActivity.class, new Intent(category).setClass(app(), DescActivity.class)),
                launch(SingleHoroscopeActivity.class, new Intent(app(), SingleHoroscopeActivity.class).putExtra("data", article))};
        for (Activity screen : screens) {
            ViewGroup ad = screen.findViewById(R.id.ll_ad);
            // The screen's class name is the assertion message, so a failure names the screen
            // whose first banner child does not read Ad.
            assertEquals(screen.getLocalClassName(), "Ad", ((TextView) ad.getChildAt(0)).getText());
        }
    }
}
