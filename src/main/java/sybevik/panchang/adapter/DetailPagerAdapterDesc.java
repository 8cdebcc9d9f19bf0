/*
 * Pages through HomeBean descriptions, showing each one in a WebView rather than a TextView.
 * htmlData wraps a description in a full HTML document whose CSS text and background colours
 * follow day mode. setDataWebView sets zoom and scaling from AppPreferences and then loads that
 * document. Day mode and text size are read when a page is built, and getItemPosition returns
 * POSITION_NONE, so a notifyDataSetChanged call rebuilds every page with the current settings.
 */
package sybevik.panchang.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import sybevik.panchang.R;
import sybevik.panchang.bean.HomeBean;
import sybevik.panchang.util.AppPreferences;

public class DetailPagerAdapterDesc extends PagerAdapter {

    private Context context;
    private ArrayList<HomeBean> articleBeans;
    private LayoutInflater inflater;
    private int textSize;
    private boolean isDayMode;
    private HashMap<Integer, String> categoryNames;
    private boolean isWebView;

    private ProgressDialog progressDialog;
    private View viewAds = null;
    private String colorWhite = "#fff";
    private String colorBlack = "#000";
    private String toConvert = null;
    private Typeface typeface = null;

    public DetailPagerAdapterDesc(Context context, ArrayList<HomeBean> articleBeans, int textSize) {
        this.context = context;
        this.articleBeans = articleBeans;
        inflater = LayoutInflater.from(context);
        this.textSize = textSize;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Translating...");
    }

    /**
     * The CSS sets body text and background colours. It lets images stay inline and caps their
     * width at the screen width, with auto height, so wide images shrink and keep their aspect
     * ratio. The viewport meta sets the width to the device width and lets the user zoom.
     */
    private String htmlData(String data, String textColor, String backColor) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<html>" + "<head>"
                + "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" + "<meta name=\"viewport\" content=\"width=device-width, " + "initial-scale=1.0, user-scalable=yes\">" + "<style type=\"text/css\">" + "body{color: " + textColor + "; "
                + "background-color: " + backColor + ";" + "}" + "img{" + "display: inline;" + "height: auto;"
                + "max-width: 100%;" + "}" + "</style>" + "<head>" + "<body>" + data + "</body>" + "</html>";
    }

    private void openUrl(String text, String url) {
    }

    private void setDataWebView(WebView webViewDesc, String description, HomeBean articleBean) {

        webViewDesc.getSettings().setJavaScriptEnabled(true);
        webViewDesc.getSettings().setSupportZoom(true);

        // If the "is_zoom_size" preference is set, the page opens at the stored zoom scale.
        // Otherwise overview mode and the wide viewport together fit the content to the screen
        // width.
        if(AppPreferences.getBoolean(context,"is_zoom_size")){
            webViewDesc.setInitialScale(AppPreferences.getZoomSize(context));
        }else {
            webViewDesc.getSettings().setLoadWithOverviewMode(true);
            webViewDesc.getSettings().setUseWideViewPort(true);
        }

        // Built-in zoom, with the on-screen controls shown, is enabled in both branches above.
        webViewDesc.getSettings().setBuiltInZoomControls(true);
        webViewDesc.getSettings().setDisplayZoomControls(true);

        webViewDesc.loadDataWithBaseURL("http://localhost",
                htmlData(description, isDayMode ? colorBlack : colorWhite, isDayMode ? colorWhite : colorBlack), "text/html", "UTF-8", null);
    }

    /**
     * Same steps as DetailPagerAdapter's page setup, except that a typeface is applied only if
     * setTypeface was given a non-null one.
     */
    private void setTextData(TextView textView, HomeBean articleBean, int i) {
        textView.setText(Html.fromHtml(articleBean.getDesc()));
        // sp, matching DetailPagerAdapter.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(isDayMode ? Color.BLACK : Color.WHITE);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return articleBeans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Each page is made fresh from adapter_desc_item, with its WebView made visible and loaded
     * before the page is added to the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        HomeBean articleBean = articleBeans.get(position);
        View view = inflater.inflate(R.layout.adapter_desc_item, container, false);

        WebView webViewDesc = view.findViewById(R.id.wv_desc);
        webViewDesc.setVisibility(View.VISIBLE);
        setDataWebView(webViewDesc, articleBean.getDesc(), articleBean);
        // The tag is built from the position, for example "pager_item2" for position 2.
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

    public void setWebView(boolean isWebView) {
        this.isWebView = isWebView;
    }

    public void setToConvert(String toConvert) {
        this.toConvert = toConvert;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

}
