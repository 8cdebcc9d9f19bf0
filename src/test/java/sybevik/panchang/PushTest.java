/*
 * Feeds push payloads to the OneSignal library the app registers its handlers with, each payload
 * being a title, a body and a data object of string extras. The second argument to push says
 * whether the notification was opened; when it is false only the received handler and the
 * notification extender run. Opened notifications are followed screen by screen: an article leads
 * through Splash, Home's More tab and the category screen to a reader that downloads it, a link
 * opens after two seconds, and an app id opens that app's store page after Home.
 */
package sybevik.panchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import com.onesignal.OneSignal;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import sybevik.panchang.activity.CategoryActivity;
import sybevik.panchang.activity.DescActivity;
import sybevik.panchang.activity.HomeActivity;
import sybevik.panchang.activity.SplashActivity;

public class PushTest extends AppTest {

    /**
     * Arguments are key, value pairs; an odd count reads past the array's end and throws.
     */
    private static JSONObject payload(String... data) throws Exception {
        JSONObject extras = new JSONObject();
        for (int i = 0; i < data.length; i += 2) {
            extras.put(data[i], data[i + 1]);
        }
        return new JSONObject().put("title", "आज का पंचांग").put("body", "शुभ मुहूर्त").put("data", extras);
    }

    @Test
    public void receivedHandlerTurnsTheSoundOnOnlyForSoundOne() throws Exception {
        // Only "1" turns the sound on; "2" and a missing key both leave it off, so each push sets
        // the flag again.
        OneSignal.push(payload("sound", "1"), false);
        assertTrue(OneSignal.isSoundEnabled());
        OneSignal.push(payload("sound", "2"), false);
        assertFalse(OneSignal.isSoundEnabled());
        OneSignal.push(payload(), false);
        assertFalse(OneSignal.isSoundEnabled());
    }

    @Test
    public void extenderSilencesSoundZeroOnlyAndShowsTheNotification() throws Exception {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // With sound "0" the notification's channel has no sound, while "2" gets the default
        // notification sound.
        OneSignal.push(payload("sound", "0"), false);
        Notification silent = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("आज का पंचांग", shadowOf(silent).getContentTitle());
        assertNull(manager.getNotificationChannel(silent.getChannelId()).getSound());
        OneSignal.push(payload("sound", "2"), false);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        // Removing the silent notification leaves the other one whatever order the manager lists
        // them in.
        shown.remove(silent);
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, manager.getNotificationChannel(shown.get(0).getChannelId()).getSound());
    }

    @Test
    public void openedArticleNotificationLeadsThroughHomeAndMoreToTheDownloadedArticle() throws Exception {
        // type 2 is an article push: category 3, Article 301 the article id to download.
        OneSignal.push(payload("type", "2", "Category", "3", "data", "2", "Article", "301"), true);
        Intent splash = shadowOf(app()).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The article id reaches the splash screen as a string extra.
        assertEquals("301", splash.getStringExtra("Article"));
        follow();
        HomeActivity home = (HomeActivity) follow();
        // Home opens on tab 3, the More tab, before going on to the category.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        // Home starts the category screen only after a delay, so the test waits for it.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        CategoryActivity category = (CategoryActivity) follow();
        assertEquals(3, category.getIntent().getIntExtra("cat_id", 0));
        DescActivity desc = (DescActivity) follow();
        ViewPager pages = desc.findViewById(R.id.vp_detail);
        idleUntil(() -> pages.getAdapter() != null);
        // The reader downloads article 301 and stores it under category 3.
        assertEquals(1, count("article_list", "id=301 AND cat_id=3"));
    }

    @Test
    public void openedLinkNotificationOpensTheUrlAfterTwoSeconds() throws Exception {
        OneSignal.push(payload("type", "0", "web_outer_url", "https://www.app-host.example/offer"), true);
        follow();
        follow();
        // Nothing opens at 1900 ms; the link starts once the two seconds are up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent link = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.app-host.example/offer", link.getDataString());
    }

    @Test
    public void openedAppNotificationOpensHomeAndThenTheAppsStorePage() throws Exception {
        OneSignal.push(payload("app_id", "org.example.other"), true);
        // Launches the splash screen, which starts Home.
        follow();
        // newest first: the store page, then Home
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example.other", store.getDataString());
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
