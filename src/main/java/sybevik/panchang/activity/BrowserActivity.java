/*
 * Shows a URL from the launching intent in a WebView, with a share action and up navigation.
 * initDataFromIntent reads the extras, picks the URL and wires two clients that cooperate. After
 * each non-PDF page finishes, injected JavaScript logs the page HTML prefixed with TAG. The chrome
 * client scans that console message and switches to landscape when the page says it is viewable
 * only in landscape. Links open inside the WebView, except download links, which go to an external
 * app.
 */
package sybevik.panchang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import sybevik.panchang.R;
import sybevik.panchang.util.SupportUtil;

public class BrowserActivity extends AppCompatActivity {
    private String baseTitle;
    private String baseUrl;
    private boolean isPdf;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    private String title;
    private WebView webView;
    /**
     * Fallback page, kept when the intent has no non-empty "data" extra.
     */
    private String url = "http://www.bbc.com/hindi/india";
    private String TAG = "TARUN";

    private void initDataFromIntent() {
        String data;
        Intent intent = getIntent();
        if (intent != null) {
            data = intent.getStringExtra("data");
            this.isPdf = intent.getBooleanExtra("Category", false);
            this.baseTitle = intent.getStringExtra("_Click_Article");
            if (!this.isPdf) {
                this.isPdf = !isPdf(data);
            }
            this.title = intent.getStringExtra("Title");
            getSupportActionBar().setTitle(this.title);
        } else {
            data = "";
        }
        // A missing or empty extra keeps the default url.
        if (data != null && !TextUtils.isEmpty(data)) {
            this.url = data;
        }
        // Remembers the starting address before any in-page navigation.
        this.baseUrl = this.url;
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                super.onConsoleMessage(consoleMessage);
                // Reacts only to messages starting with TAG, which onPageFinished emits, and
                // switches to landscape when the page text mentions a landscape-only view.
                if (consoleMessage.message().startsWith(BrowserActivity.this.TAG) && consoleMessage.message().toLowerCase().contains("viewable only") && consoleMessage.message().toLowerCase().contains("landscape")) {
                    BrowserActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    return false;
                }
                return false;
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String pageUrl) {
                super.onPageCommitVisible(view, pageUrl);
                // The bar hides once the page is first drawn.
                BrowserActivity.this.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                // PDF addresses skip the HTML dump, so the landscape check never runs for them.
                if (pageUrl.contains(".pdf")) {
                    return;
                }
                // Log the page HTML so onConsoleMessage can check for a landscape-only notice
                view.loadUrl("javascript:console.log('" + BrowserActivity.this.TAG + "'+document.getElementsByTagName('html')[0].innerHTML);");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                super.shouldOverrideUrlLoading(view, pageUrl);
                // Download links go to an external app through ACTION_VIEW, and returning true keeps
                // the WebView from loading them too. Every other URL stays inside this WebView, and
                // returning true after loadUrl keeps it from loading twice.
                if (pageUrl.endsWith("viewer.action=download")) {
                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
                    downloadIntent.setData(Uri.parse(pageUrl));
                    BrowserActivity.this.startActivity(downloadIntent);
                    return true;
                }
                view.loadUrl(pageUrl);
                return true;
            }
        });
        // JavaScript must be on for the console.log injection in onPageFinished to run.
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The desktop user agent and zoom settings depend only on the starting URL; later
        // navigations keep whatever was set here.
        if (!this.url.contains(".pdf")) {
            this.webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setBuiltInZoomControls(true);
            this.webView.getSettings().setDisplayZoomControls(false);
            this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            this.webView.setScrollbarFadingEnabled(false);
        }
        this.webView.loadUrl(this.url);
    }

    private boolean isPdf(String text) {
        return text != null && text.toLowerCase().contains("http");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(bundle);
        setContentView(R.layout.activity_browser);
        initDataFromIntent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // android.R.id.home is the toolbar's up button.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        } else {
            // Other items fall through to the default handling.
            return super.onOptionsItemSelected(menuItem);
        }
    }
}
