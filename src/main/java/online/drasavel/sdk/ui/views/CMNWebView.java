/*
 * A WebView subclass that turns on JavaScript, file and content access and UTF-8 text. It sends
 * page-start, page-finish and link-click events to an optional EventLoadCMNWebView listener
 * through CMNWebViewClient. Every constructor applies the same settings, so the view is set up the
 * same way whether it is built in code or inflated from XML.
 */
package online.drasavel.sdk.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import online.drasavel.sdk.utils.AppFuncSDKKt;

public final class CMNWebView extends WebView {
    private EventLoadCMNWebView listener;

    public CMNWebView(Context context) {
        super(context);
        initDefaultSetting();
    }

    public CMNWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSetting();
    }

    public CMNWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSetting();
    }

    /**
     * Runs from the constructors while listener is still null, so the first client has no listener
     * and no events reach anyone until setListener is called. Any exception here is logged and not
     * rethrown.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public final void initDefaultSetting() {
        try {
            WebSettings webSettings = getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            setWebChromeClient(new WebChromeClient());
            setWebViewClient(new CMNWebViewClient(listener));
        } catch (Exception e) {
            Log.e("[SDK_LOG_ERROR]", AppFuncSDKKt.checkNull(e.getMessage()));
        }
    }

    /**
     * Wraps content with stringToHtml and loads the result with an empty base URL and an empty
     * history URL.
     */
    public final void loadDataWithBaseURL(String content) {
        loadDataWithBaseURL("", AppFuncSDKKt.stringToHtml(content), "text/html", "utf-8", "");
    }

    public interface EventLoadCMNWebView {
        default void onLoadFinish() {
        }

        default void onPageStarted() {
        }

        void shouldOverrideUrlLoading(String url);
    }

    /**
     * A new client is installed because each CMNWebViewClient keeps its listener in a final field;
     * the old client is simply replaced.
     */
    public final void setListener(EventLoadCMNWebView listener) {
        this.listener = listener;
        setWebViewClient(new CMNWebViewClient(this.listener));
    }
}
