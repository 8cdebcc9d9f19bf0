/*
 * Shows a category's child categories as tabs, each a CategoryFragment filtered by that child's
 * id. onCreate reads the launch extras and sets up the toolbar and ads. It then starts DataFromDB,
 * which loads the children from the local database off the main thread. If none are found,
 * handleCat fetches them from the network once, stores them with insertCat, and runs a fresh load.
 * A failed request, an empty reply or no connection shows the no-data message instead.
 */
package sybevik.panchang.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sybevik.panchang.AppApplication;
import sybevik.panchang.R;
import sybevik.panchang.adapter.ViewPagerAdapter;
import sybevik.panchang.bean.CatBean;
import sybevik.panchang.bean.CategoryBean;
import sybevik.panchang.fragment.CategoryFragment;
import sybevik.panchang.network.NetworkUtil;
import sybevik.panchang.util.DbHelper;
import sybevik.panchang.util.SupportUtil;

public class ZodiacActivity extends BaseInterstitialActivity {

  private int catID;
  private int position;
  private int image;
  private DbHelper dbHelper;
  private ArrayList<CategoryBean> categoryBeen;
  private String title = "";
  private boolean isWebView;
  private boolean isCategory;
  private boolean isTypeClass;
  private boolean isDate;

  /**
   * Set from the boolean form of "_Click_Article" in list mode and passed to each tab fragment.
   */
  private boolean isPDF = false;
  /**
   * Limits the network fallback to one attempt per activity instance, so an empty second load
   * cannot start another fetch.
   */
  private boolean isHitFirst = true;

  /**
   * Writes categoryBeen on a background thread; onPostExecute then reads it on the main thread,
   * after the load has finished.
   */
  class DataFromDB extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... voids) {
      dbHelper.callDBFunction(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          categoryBeen = dbHelper.fetchCategoryData(catID, null, image);
          return null;
        }
      });
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      if (categoryBeen == null || categoryBeen.size() <= 0) {
        if (isHitFirst) {
          isHitFirst = false;
          handleCat();
        }
      } else {
        setupViewPager();
      }
    }
  }

  private void handleCat() {
    // Checked before any request, so an offline device goes straight to the no-data view.
    if (SupportUtil.isNotConnected(ZodiacActivity.this)) {
      showNoData();
      return;
    }
    Type categoryType = new TypeToken<List<CatBean>>() {
    }.getType();
    NetworkUtil.getSubCatData(catID, this.hashCode(), categoryType, new NetworkUtil.OnNetworkCall<List<CatBean>>() {

      @Override
      public void onFailure() {
        showNoData();
      }

      @Override
      public void onResponse(final List<CatBean> list) {
        if (list != null && list.size() > 0) {
          // Insertion and the reload are chained inside one database call, so the reload reads
          // only after the rows are written.
          dbHelper.callDBFunction(() -> {
            dbHelper.insertCat(list, catID);
            new DataFromDB().execute();
            return null;
          });
        } else {
          showNoData();
        }
      }
    });
  }

  private void initDataFromArg() {
    dbHelper = AppApplication.getInstance().getDBObject();
    // position defaults to 1 when the caller does not set it.
    position = getIntent().getIntExtra("position", 1);
    catID = getIntent().getIntExtra("cat_id", 0);
    isTypeClass = getIntent().getBooleanExtra("type", false);
    isCategory = getIntent().getBooleanExtra("data", true);
    isWebView = getIntent().getBooleanExtra("web_view", true);
    title = getIntent().getStringExtra("Title");
    image = getIntent().getIntExtra("image", 0);
    isDate = getIntent().getBooleanExtra("month", false);
    boolean isGridLayout = getIntent().getBooleanExtra("Category", false);
    // The same "_Click_Article" key is read two ways. In grid mode it is an int article id, and a
    // nonzero id opens DescActivity for that article on top of this screen. Otherwise it is a
    // boolean flag stored in isPDF.
    if (isGridLayout) {
      int _Click_Article = getIntent().getIntExtra("_Click_Article", 0);
      if (_Click_Article != 0) {
        Intent intent = new Intent(this, DescActivity.class);
        intent.putExtra("data", _Click_Article);
        // For example, article 7 in category 3 gives the id column "=7 AND " the category column
        // "=3".
        intent.putExtra("query", DbHelper.COLUMN_ID + "=" + _Click_Article + " AND " + DbHelper.COLUMN_CAT_ID + "=" + catID);
        intent.putExtra("cat_id", catID);
        intent.putExtra("Category", isGridLayout);
        intent.putExtra("web_view", isWebView);
        startActivity(intent);
      }
    } else {
      isPDF = getIntent().getBooleanExtra("_Click_Article", false);
    }
  }

  private void setupCollapsingToolbar() {

  }

  private void setupToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

  }

  private void setupViewPager() {
    // Hides the no-data container before the pager is filled.
    findViewById(R.id.ll_no_data).setVisibility(View.GONE);
    ViewPager viewPager = findViewById(R.id.viewpager);
    setupViewPager(viewPager);
    TabLayout tabLayout = findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);
  }

  private void setupViewPager(ViewPager viewPager) {
    ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), 4);
    for (CategoryBean categoryBean : categoryBeen) {
      Fragment fragment = new CategoryFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("cat_id", categoryBean.getCategoryId());
      bundle.putInt("image", image);
      bundle.putInt("position", position);
      bundle.putBoolean("web_view", isWebView);
      bundle.putBoolean("_Click_Article", isPDF);
      bundle.putBoolean("month", isDate);
      // With catID 0 the fragments get no query argument at all.
      if (catID != 0) {
        bundle.putString("query", DbHelper.COLUMN_CAT_ID + "=" + categoryBean.getCategoryId());
      }
      fragment.setArguments(bundle);
      adapter.addFrag(fragment, categoryBean.getCategoryName());
    }
    viewPager.setAdapter(adapter);
    // Keeps up to four pages on each side of the current tab alive instead of recreating them.
    viewPager.setOffscreenPageLimit(4);
  }

  private void showNoData() {
    // Shows the message and hides the loading spinner.
    findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
    findViewById(R.id.player_progressbar).setVisibility(View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_1);
    initDataFromArg();
    setupToolbar();
    setupCollapsingToolbar();

    SupportUtil.initAds(findViewById(R.id.ll_ad), this);

    // Started last because onPostExecute touches the views and toolbar that are set up above.
    new DataFromDB().execute();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
