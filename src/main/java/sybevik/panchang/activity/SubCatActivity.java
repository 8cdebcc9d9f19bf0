/*
 * Hosts one CategoryFragment for a sub-category below a toolbar with an up arrow and an ad area.
 * onCreate reads its settings from launch extras, sets the title, and then adds the fragment to
 * the frame layout. The fragment receives those settings plus a query string that filters on the
 * sub-category id.
 */
package sybevik.panchang.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import sybevik.panchang.R;
import sybevik.panchang.fragment.CategoryFragment;
import sybevik.panchang.util.DbHelper;
import sybevik.panchang.util.SupportUtil;

public class SubCatActivity extends AppCompatActivity {
  private void setCategoryData(int cat_id, int data, int image, boolean isGridLayout, boolean _Click_Article, boolean isWebView, boolean isForDate) {
    // cat_id is 0 when the extra is missing; then no fragment is added and the frame stays empty.
    if (cat_id != 0) {
      CategoryFragment categoryFragment = new CategoryFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("cat_id", cat_id);
      bundle.putInt("data", data);
      bundle.putInt("image", image);
      bundle.putBoolean("_Click_Article", _Click_Article);
      bundle.putBoolean("month", isForDate);
      // Filters rows whose sub-category column equals data; for example, data 12 gives the column
      // name followed by "=12".
      bundle.putString("query", DbHelper.COLUMN_SUB_CAT_ID + "=" + data);
      bundle.putBoolean("web_view", isWebView);
      categoryFragment.setArguments(bundle);
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.add(R.id.frameLayout, categoryFragment);
      fragmentTransaction.commit();

    }
  }


  private void setupToolbar(String title) {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // A null or empty title leaves the action bar's existing title in place.
    if (!SupportUtil.isEmptyOrNull(title)) {
      getSupportActionBar().setTitle(title);
    }


  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sub_cat);
    int cat_id = getIntent().getIntExtra("cat_id", 0);
    int data = getIntent().getIntExtra("data", 0);
    String title = getIntent().getStringExtra("Title");
    int image = getIntent().getIntExtra("image", 0);
    boolean isGridLayout = getIntent().getBooleanExtra("Category", false);
    boolean _Click_Article = getIntent().getBooleanExtra("_Click_Article", false);
    // web_view defaults to true when absent, unlike the other boolean extras, which default to
    // false.
    boolean isWebView = getIntent().getBooleanExtra("web_view", true);
    boolean isForDate = getIntent().getBooleanExtra("month", false);
    setupToolbar(title);
    setCategoryData(cat_id, data, image, isGridLayout, _Click_Article, isWebView, isForDate);
    SupportUtil.initAds(findViewById(R.id.ll_ad), this);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Up finishes the activity, but the method still returns the superclass result.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
