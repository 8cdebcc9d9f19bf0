/*
 * Shows the stored text for one date in a WebView. The date comes from the data argument or from
 * setQuery. loadData turns it into an escaped where clause on COLUMN_DATE, and DataFromDB fetches
 * the article through fetchData. onPostExecute then renders its description or a no-data message.
 * onCreateView sets up the WebView and reads the arguments before loadData runs.
 */
package sybevik.panchang.fragment;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Callable;

import sybevik.panchang.AppApplication;
import sybevik.panchang.R;
import sybevik.panchang.bean.ArticleBean;
import sybevik.panchang.util.DbHelper;
import sybevik.panchang.util.SupportUtil;

public class DayHoroscopeFragment extends Fragment {
    private View view;
    private Activity activity;
    private WebView webView;
    private String query;
    private DbHelper dbHelper;
    private ArticleBean articleBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.frag_horoscope, container, false);
        activity = getActivity();
        initViews();
        initArgsFrom();
        loadData();
        return view;
    }

    private void initArgsFrom() {
        if (getArguments() != null) {
            query = getArguments().getString("data");
        }
        dbHelper = AppApplication.getInstance().getDBObject();
    }

    private void initViews() {
        webView = view.findViewById(R.id.webView);
        // JavaScript is on, and pinch zoom works without the on-screen zoom buttons.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
    }

    private void setData() {
        setDataWebView(webView, articleBean.getDesc(), false);
    }

    private void showNoData() {
        setDataWebView(webView, "No Data Found", false);
    }

    public void loadData() {
        // dbHelper is fetched again here in case loadData runs before initArgsFrom has set it.
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }
        // With an empty or null date nothing is fetched and the WebView stays blank.
        if (!SupportUtil.isEmptyOrNull(query) && dbHelper != null) {
            // quote the date value so it cannot break out of the where clause
            query = dbHelper.COLUMN_DATE + "=" + DatabaseUtils.sqlEscapeString(query);
            new DataFromDB().execute();
        }
    }

    public void setDataWebView(WebView mWebView, String data, boolean isWhite) {
        // Null views and empty text are skipped. With isWhite false the body colour is #000; with
        // true it is #FFF; background-color: #000, which the style rule reads as white text on
        // black.
        if (mWebView != null && !TextUtils.isEmpty(data)) {
            String color = "#000", color1 = "#FFF; background-color: " + color;
            mWebView.loadDataWithBaseURL("http://localhost", isWhite ? htmlData(data, color1) : htmlData(data, color), "text/html", "UTF-8", null);
        }
    }

    /**
     * The text goes into the body as is, inside a small UTF-8 page whose style sets the colour and
     * a large font.
     */
    private String htmlData(String s, String color) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><style type=\"text/css\">body{color: " + color + "; font-size:large; }</style><head><body>" + s + "</body></html>";
    }

    class DataFromDB extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    articleBean = dbHelper.fetchData(query);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null result from fetchData shows the no-data message.
            if (articleBean == null) {
                showNoData();
            } else {
                setData();
            }
        }
    }

    /**
     * Only stores the date; loadData must run afterwards for it to be shown.
     */
    public void setQuery(String query) {
        this.query = query;
    }
}
