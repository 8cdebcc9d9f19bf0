/*
 * Shows articles in a swipeable pager, with floating buttons for share, font size and day/night
 * mode, and a menu action that toggles favourites. onCreate builds the toolbar and views, then
 * initDataSet reads the intent extras and starts DownloadDataFromDB, whose background step fills
 * beanArrayList and sets position through dbHelper.fetchDescData. When the list comes back
 * non-empty, setData binds the adapter and syncs the favourite icon, the read flag and the link
 * row for the current page. onPageSelected repeats that sync as the user swipes. If a notification
 * launch loads nothing, downloadArticle fetches the article once and reruns the load.
 */
package sybevik.panchang.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import sybevik.panchang.AppApplication;
import sybevik.panchang.R;
import sybevik.panchang.adapter.DetailPagerAdapterDesc;
import sybevik.panchang.bean.HomeBean;
import sybevik.panchang.bean.ServerBean;
import sybevik.panchang.util.AppPreferences;
import sybevik.panchang.util.DbHelper;
import sybevik.panchang.util.SupportUtil;

/**
 * Most handlers index beanArrayList with position, so they assume a load has produced at least one
 * article.
 */
public class DescActivity extends BaseInterstitialActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Filled in place by fetchDescData during the background step, then given to the pager adapter
     * in setData.
     */
    private ArrayList<HomeBean> beanArrayList = new ArrayList<>();
    /**
     * Index of the shown page: first the value fetchDescData returns, then whatever onPageSelected
     * reports.
     */
    private int position;
    private DbHelper dbHelper;
    private int catId;
    private DetailPagerAdapterDesc pagerAdapter;
    private FloatingActionButton fbMain, fbShare, fbFont, fbMode;
    private RelativeLayout rlAds;
    private TextView tvApplyOnline, tvReadDetails;
    private View mainView;

    /**
     * Article id from the int "data" extra; passed to fetchDescData and, as a string, to the
     * notification download.
     */
    private int clickedId;
    private ViewPager viewPager;
    private boolean isWebView;
    private boolean isDayMode;
    private MenuItem menuFav;
    /**
     * Replaced by the "query" extra in initDataSet, which yields null when the extra is absent.
     */
    private String query = "";
    /**
     * Read from the boolean "Category" extra; only when it is true can an empty load trigger a
     * network download.
     */
    private boolean isNotification = false;
    private ProgressDialog progressDialog;
    private LinearLayout llMore;
    /**
     * Cleared after the first download attempt, so a second empty load shows the error toast
     * instead of downloading again.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        setupToolbar();
        initView();
        initDataSet();
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(DescActivity.this);
        }
        // Looks up the ad container into a local that shadows the rlAds field; both refer to the
        // view with id ll_ad.
        RelativeLayout rlAds = (RelativeLayout) findViewById(R.id.ll_ad);
        SupportUtil.initAds(rlAds, this);
        isArticleDesc = true;
        showAds = AppApplication.isShowAdsArticle();
    }

    private void initDataSet() {
        dbHelper = AppApplication.getInstance().getDBObject();
        isDayMode = AppPreferences.isDayMode(DescActivity.this);
        query = getIntent().getStringExtra("query");
        clickedId = getIntent().getIntExtra("data", 0);
        catId = getIntent().getIntExtra("cat_id", 0);
        isWebView = getIntent().getBooleanExtra("web_view", false);
        isNotification = getIntent().getBooleanExtra("Category", false);
        mainView.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);
        // The task starts before progressDialog is assigned, but onPostExecute runs on the main
        // thread after onCreate returns, so downloadArticle finds the dialog already set.
        new DownloadDataFromDB().execute();
        progressDialog = new ProgressDialog(DescActivity.this);
        progressDialog.setMessage("Downloading...");
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_detail);
        fbMain = (FloatingActionButton) findViewById(R.id.fb_main);
        fbShare = (FloatingActionButton) findViewById(R.id.fb_share);
        fbFont = (FloatingActionButton) findViewById(R.id.fb_font);
        fbMode = (FloatingActionButton) findViewById(R.id.fb_mode);
        fbMain.setOnClickListener(this);
        fbShare.setOnClickListener(this);
        fbFont.setOnClickListener(this);
        fbMode.setOnClickListener(this);
        mainView = findViewById(R.id.content_main);
        viewPager.addOnPageChangeListener(this);

        rlAds = (RelativeLayout) findViewById(R.id.ll_ad);

        tvApplyOnline = (TextView) findViewById(R.id.tv_apply_online);
        tvReadDetails = (TextView) findViewById(R.id.tv_read_details);

        llMore = (LinearLayout) findViewById(R.id.ll_more);

        tvApplyOnline.setOnClickListener(this);
        tvReadDetails.setOnClickListener(this);
    }

    /**
     * Hides the tapped view itself.
     */
    public void overlayOnClick(View view) {
        view.setVisibility(View.GONE);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from the background locks the screen to portrait; the first start does not
        // pass through this call.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_desc, menu);
        menuFav = menu.findItem(R.id.action_fav);
        // The menu may be created before or after the load finishes; with an empty list the
        // default icon stays, and checkFav in setData sets it once data arrives.
        if (beanArrayList.size() > position) {
            boolean isFav = beanArrayList.get(position).isFav();
            if (menuFav != null)
                menuFav.setIcon(isFav ? R.drawable.like_fill : R.drawable.like_non_fill);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_fav) {
            updateFavStatus();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showErrorMessage() {
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after each non-empty load: builds a new adapter with the stored font size and the
     * current mode, then moves to position. The sync calls below are made directly for that page
     * rather than left to onPageSelected.
     */
    private void setData() {
        pagerAdapter = new DetailPagerAdapterDesc(this, beanArrayList, AppPreferences.getFontSize(this));
        pagerAdapter.setDayMode(isDayMode);
        pagerAdapter.setWebView(isWebView);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        checkFav();
        checkRead();
        handleMoreData();
        // The link colour reads the mode from preferences, which handleMode keeps equal to
        // isDayMode.
        setModeColorTextView(AppPreferences.isDayMode(this) ? Color.DKGRAY : Color.WHITE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // A bean with id 0 gets no ad, no floating buttons and no favourite action; the main
        // button's icon is reset to the plus, so it shows the closed state when it is next
        // visible.
        if (beanArrayList.get(position).getId() == 0) {
            rlAds.setVisibility(View.GONE);
            fbMain.setVisibility(View.GONE);
            fbMain.setImageResource(R.drawable.plus_white);
            setFloatingVisibility(View.GONE);
            if (menuFav != null)
                menuFav.setVisible(false);
        } else {
            if (menuFav != null)
                menuFav.setVisible(true);
            checkRead();
            checkFav();
            fbMain.setVisibility(View.VISIBLE);
            rlAds.setVisibility(View.VISIBLE);
        }
        // Runs for every page, including id-0 pages, so the link row matches the selected bean.
        handleMoreData();
        sendGA(beanArrayList.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_font:
                openFontCustomizeDialog();
                break;
            case R.id.fb_main:
                handleFloatingVisibility();
                break;
            case R.id.fb_mode:
                openModeCustomizeDialog();
                break;
            case R.id.fb_share:
                share();
                break;
            // The minus and plus buttons sit in the font dialog, which registers this activity as
            // their listener. Each tap moves the font by 1 and the zoom by 10: from font 16 and
            // zoom 100, minus gives 15 and 90, and only the value matching isWebView is stored.
            case R.id.dlg_minus_font:
                handleFontSize(AppPreferences.getFontSize(this) - 1, AppPreferences.getZoomSize(this) - 10);
                break;
            case R.id.dlg_plus_font:
                handleFontSize(AppPreferences.getFontSize(this) + 1, AppPreferences.getZoomSize(this) + 10);
                break;

            case R.id.tv_read_details:
                // The list size is checked before reading the link; the button's text, when not
                // null, becomes the page name passed to openBrowser.
                if (beanArrayList != null && beanArrayList.size() > position)
                    openBrowser(beanArrayList.get(position).getReadDetails(), tvReadDetails.getText() != null ?
                            tvReadDetails.getText().toString() : "Read Details");
                break;
            case R.id.tv_apply_online:
                if (beanArrayList != null && beanArrayList.size() > position)
                    openBrowser(beanArrayList.get(position).getApplyOnline(),
                            tvApplyOnline.getText() != null ?
                                    tvApplyOnline.getText().toString()
                                    : "Apply Online");

                break;
        }
    }

    private void openBrowser(String url, String pageName) {

    }

    private void share() {
        // Shares only the article title followed by a newline.
        if (beanArrayList.size() > position)
            SupportUtil.share(beanArrayList.get(position).getTitle() + "\n", DescActivity.this);
    }

    /**
     * Stores the mode, mirrors it into the field and the background, updates the adapter when
     * present and reloads the pager so open pages redraw.
     */
    private void handleMode(boolean isDayMode) {
        AppPreferences.setDayMode(this, isDayMode);
        DescActivity.this.isDayMode = isDayMode;
        mainView.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);
        // pagerAdapter is null until the load has listed an article; setData then reads isDayMode.
        if (pagerAdapter != null)
            pagerAdapter.setDayMode(DescActivity.this.isDayMode);
        updatePager();
        setModeColorTextView(isDayMode ? Color.DKGRAY : Color.WHITE);
    }

    private void setModeColorTextView(int textColor) {
        tvReadDetails.setTextColor(textColor);
        tvApplyOnline.setTextColor(textColor);
    }

    /**
     * Web-view articles are sized by zoom and others by font size, so each tap changes only one
     * preference.
     */
    private void handleFontSize(int newCount, int newZoom) {
        if (isWebView) {
            AppPreferences.setZoomSize(DescActivity.this, newZoom);
        } else {
            AppPreferences.setFontSize(DescActivity.this, newCount);
        }
        updatePager();
    }

    /**
     * The share button's visibility serves as the open/closed state: when open, the buttons
     * collapse and the plus icon returns; when closed, they expand and the cross shows.
     */
    private void handleFloatingVisibility() {
        int visibleState;
        if (fbShare.getVisibility() == View.VISIBLE) {
            fbMain.setImageResource(R.drawable.plus_white);
            visibleState = View.GONE;
        } else {
            fbMain.setImageResource(R.drawable.cross);
            visibleState = View.VISIBLE;
        }
        setFloatingVisibility(visibleState);
    }

    private void openModeCustomizeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(DescActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dlg_select_mode, null);

        final CheckBox cbDay = (CheckBox) view.findViewById(R.id.dlg_cb_day);
        final CheckBox cbNight = (CheckBox) view.findViewById(R.id.dlg_cb_night);

        if (AppPreferences.isDayMode(this))
            cbDay.setChecked(true);
        else
            cbNight.setChecked(true);

        // Each row acts only when it would change the mode, then sets both check boxes by hand so
        // exactly one stays checked.
        view.findViewById(R.id.dlg_rl_day).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!AppPreferences.isDayMode(DescActivity.this)) {
                    handleMode(true);
                    cbDay.setChecked(true);
                    cbNight.setChecked(false);
                }

            }
        });
        view.findViewById(R.id.dlg_rl_night).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppPreferences.isDayMode(DescActivity.this)) {
                    handleMode(false);
                    cbDay.setChecked(false);
                    cbNight.setChecked(true);

                }
            }
        });
        dialog.setView(view);
        dialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    private void openFontCustomizeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(DescActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_font, null);
        // Reuses the activity's onClick, where the dlg_minus_font and dlg_plus_font cases apply
        // each change at once; the ok button only closes the dialog.
        view.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        view.findViewById(R.id.dlg_plus_font).setOnClickListener(this);
        dialog.setView(view);
        dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    private void setFloatingVisibility(int visibleState) {
        fbShare.setVisibility(visibleState);
        fbFont.setVisibility(visibleState);
        fbMode.setVisibility(visibleState);
    }

    /**
     * Pushes the stored font size to the adapter and redraws the pages. Before the first non-empty
     * load pagerAdapter is null; the resulting exception is caught and printed, and the preference
     * stays saved.
     */
    private void updatePager() {
        try {
            pagerAdapter.setTextSize(AppPreferences.getFontSize(this));
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkRead() {
        // Only unread articles are written; the Callable reads position when it runs, and the row
        // is picked by the bean's id together with catId.
        if (!beanArrayList.get(position).isRead()) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.updateArticle(beanArrayList.get(position).getId(), DbHelper.COLUMN_READ, DbHelper.INT_TRUE, catId, DescActivity.this);
                    return null;
                }
            });
        }
    }

    private void handleMoreData() {
        HomeBean bean = beanArrayList.get(position);
        // The link row is hidden when both links are empty or null; otherwise each link shows only
        // if its own value is present.
        if (SupportUtil.isEmptyOrNull(bean.getApplyOnline()) && SupportUtil.isEmptyOrNull(bean.getReadDetails()))
            llMore.setVisibility(View.GONE);
        else
            llMore.setVisibility(View.VISIBLE);

        tvApplyOnline.setVisibility(SupportUtil.isEmptyOrNull(bean.getApplyOnline()) ? View.GONE : View.VISIBLE);
        tvReadDetails.setVisibility(SupportUtil.isEmptyOrNull(bean.getReadDetails()) ? View.GONE : View.VISIBLE);
    }

    private void checkFav() {
        boolean isFav = beanArrayList.get(position).isFav();
        if (menuFav != null) menuFav.setIcon(isFav ? R.drawable.like_fill : R.drawable.like_non_fill);
    }

    /**
     * Runs fetchDescData off the main thread through dbHelper.callDBFunction, then acts on the
     * result on the main thread.
     */
    private class DownloadDataFromDB extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    position = dbHelper.fetchDescData(beanArrayList, query, clickedId, catId, DescActivity.this);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Empty result: a notification launch gets one download attempt, with isFirst flipped
            // to false, after which the load reruns; a later empty result, or a launch without the
            // flag, shows the error toast.
            if (beanArrayList.size() > 0) {
                setData();
            } else {
                if (isNotification && isFirst) {
                    isFirst = !isFirst;
                    downloadArticle();
                } else
                    showErrorMessage();
            }
        }
    }

    /**
     * Shows progress, downloads the article by id and category, and on success reruns
     * DownloadDataFromDB so the stored copy is loaded; on failure the activity finishes.
     * Exceptions from showing or dismissing the dialog are printed and do not stop the download or
     * its callback.
     */
    private void downloadArticle() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SupportUtil.downloadArticle(String.valueOf(clickedId), new SupportUtil.onArticleResponse() {
            @Override
            public void onCustomResponse(boolean isSuccess, ServerBean bean) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (isSuccess) {
                    new DownloadDataFromDB().execute();
                } else
                    finish();
            }
        }, catId, false);
    }


    /**
     * Flips the favourite on screen first, then writes the new value. If the article was a
     * favourite, the icon becomes like_non_fill, the bean becomes false and INT_FALSE is stored;
     * otherwise it becomes like_fill, true and INT_TRUE.
     */
    private void updateFavStatus() {
        if (beanArrayList != null && beanArrayList.size() > 0) {
            final boolean isStatus = beanArrayList.get(position).isFav();
            menuFav.setIcon(isStatus ? R.drawable.like_non_fill : R.drawable.like_fill);
            beanArrayList.get(position).setFav(!isStatus);
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.updateArticle(beanArrayList.get(position).getId(), DbHelper.COLUMN_FAV, isStatus ? DbHelper.INT_FALSE : DbHelper.INT_TRUE, catId, getApplicationContext());
                    return null;
                }
            });
        }
    }

    private void sendGA(HomeBean bean) {

    }
}
