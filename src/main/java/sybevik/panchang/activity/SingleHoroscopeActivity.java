/*
 * Shows one article's HTML description as text sized by the user's font preference, with an up
 * arrow and an ad area. onCreate must set the layout before initData runs, because initData looks
 * up the text view inside it.
 */
package sybevik.panchang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

import com.adssdk.AdsAppCompatActivity;

import sybevik.panchang.R;
import sybevik.panchang.bean.ArticleBean;
import sybevik.panchang.util.AppPreferences;
import sybevik.panchang.util.SupportUtil;

public class SingleHoroscopeActivity extends AdsAppCompatActivity {


  private void initData() {
    // The caller must put an ArticleBean under "data"; if the extra is missing, this is null and
    // the getDesc call below throws.
    ArticleBean data = (ArticleBean) getIntent().getSerializableExtra("data");


    TextView tv = findViewById(R.id.tv);

    tv.setText(Html.fromHtml(data.getDesc()));
    // The stored size is applied as scaled pixels, so it also follows the system font scale.
    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getFontSize(this));
    tv.setTextColor(Color.BLACK);

  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_single_panchang);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    initData();
    SupportUtil.initAds(findViewById(R.id.ll_ad), this);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Only the up arrow is handled here; every other item goes to the superclass.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
