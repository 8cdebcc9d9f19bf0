/*
 * Pages through ArticleBean descriptions, each page being a TextView that shows its description
 * parsed as HTML. Text size and day/night colour are read only when a page is created, so the
 * setters reach only pages built later. getItemPosition returns POSITION_NONE, so a
 * notifyDataSetChanged call makes the ViewPager rebuild every page and apply the new settings to
 * pages already on screen.
 */
package sybevik.panchang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import sybevik.panchang.R;
import sybevik.panchang.bean.ArticleBean;

public class DetailPagerAdapter extends PagerAdapter {

    private ArrayList<ArticleBean> articleBeans;
    private LayoutInflater inflater;
    private int textSize;
    private boolean isDayMode;

    public DetailPagerAdapter(Context context, ArrayList<ArticleBean> articleBeans, int textSize) {
        this.articleBeans = articleBeans;
        inflater = LayoutInflater.from(context);
        this.textSize = textSize;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view itself, as isViewFromObject's identity check shows, so
        // removing it undoes the addView in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return articleBeans.size();
    }

    /**
     * Every page reports POSITION_NONE, so no page is kept at its old position.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.layout_desc_item, container, false);

        TextView textView = view.findViewById(R.id.tv);
        textView.setText(Html.fromHtml(articleBeans.get(position).getDesc()));
        // Scaled pixels (sp), so textSize follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Day mode gives black text and night mode gives white. isDayMode starts false, so pages
        // are white until setDayMode(true) is called.
        textView.setTextColor(isDayMode ? Color.BLACK : Color.WHITE);

        // The tag is built from the position, for example "pager_item3" for position 3, so a page
        // view can be looked up by tag.
        view.setTag("pager_item" + position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setDayMode(boolean isDayMode) {
        this.isDayMode = isDayMode;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

}
