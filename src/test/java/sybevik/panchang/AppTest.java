package sybevik.panchang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.ApiServer;
import sybevik.panchang.util.AppConstant;
import sybevik.panchang.util.AppPreferences;
import sybevik.panchang.util.DbHelper;

/**
 * Runs the app as Android would, with the API stand-in behind host_rashiphal, and launches and
 * idles its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static ApiServer api;

    @Before
    public void pointAtApi() throws IOException {
        if (api == null) {
            api = ApiServer.start("stubs/server/api-data.json");
        }
        api.requests().clear();
        System.setProperty(AppConstant.HOST_RASHIPHAL, api.url());
    }

    /**
     * Each test has a new application and data folder, but Robolectric keeps static fields.
     */
    @After
    public void resetSingletons() throws ReflectiveOperationException {
        setStatic(DbHelper.class, "instance");
        setStatic(DbHelper.class, "db");
        setStatic(AppPreferences.class, "sharedPreferences");
    }

    private static void setStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Launches the activity the app last started, with the intent it started it with.
     */
    static Activity follow() throws ClassNotFoundException {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Starts the app as the launcher does: its launch intent, then what the splash screen starts.
     */
    static Activity startFromLauncher() throws ClassNotFoundException {
        app().startActivity(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        follow();
        return follow();
    }

    /**
     * The More tab's grid, shown from a start through the launcher.
     */
    static RecyclerView moreGrid() throws ClassNotFoundException {
        ViewPager pager = startFromLauncher().findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        idle();
        RecyclerView grid = list(pager, 3);
        idleUntil(() -> grid.getChildCount() == 8);
        return grid;
    }

    /**
     * The list of a pager's tab, as the activity's tab fragment shows it.
     */
    static RecyclerView list(ViewPager pager, int tab) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.itemsRecyclerView);
    }

    static RecyclerView list(Activity activity, int tab) {
        return list((ViewPager) activity.findViewById(R.id.viewpager), tab);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main thread while background work (AsyncTasks, requests) comes back to it.
     */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The text of each row a list shows, in order, "Ad" for an ad placeholder.
     */
    static List<String> shownRows(RecyclerView list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            rows.add(text == null ? "Ad" : text.getText().toString());
        }
        return rows;
    }

    static long count(String table, String where) {
        return DatabaseUtils.queryNumEntries(AppApplication.getInstance().getDBObject().getReadableDatabase(), table, where);
    }

    /**
     * The body text a DayHoroscopeFragment's web view shows, or null before it shows any.
     */
    static String pageText(Fragment page) {
        WebView webView = page.getView().findViewById(R.id.webView);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        return data == null ? null : Html.fromHtml(data.data.substring(data.data.indexOf("<body>"))).toString().trim();
    }
}
