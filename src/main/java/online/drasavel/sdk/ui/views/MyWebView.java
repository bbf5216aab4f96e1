/*
 * A WebView subclass that fits wide pages to the screen, allows JavaScript and geolocation, and
 * gives page scripts a WebAppInterface under the name AndroidFunction. Its client,
 * MyWebViewClient, loads every clicked link in the same view. After each page loads, the client
 * asks the page to report its body height through that interface, and the registered callback
 * ignores the value.
 */
package online.drasavel.sdk.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import java.util.Objects;

public final class MyWebView extends android.webkit.WebView {
    private EventLoadMyWebView listener;

    public MyWebView(Context context) {
        super(context);
        initDefaultSetting();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSetting();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSetting();
    }

    /**
     * Runs from the constructors while listener is still null, so onLoadFinish reaches nothing
     * until setListener installs a new client.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private final void initDefaultSetting() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setUseWideViewPort(true);

        this.setWebChromeClient(new WebChromeClient());
        this.setWebViewClient(new MyWebViewClient(listener));
        this.requestFocus();

        webSettings.setLightTouchEnabled(true);
        webSettings.setGeolocationEnabled(true);
        this.setSoundEffectsEnabled(true);
        // Register a JavaScript interface called AndroidFunction
        this.addJavascriptInterface(new WebAppInterface(new WebAppInterface.Callback() {
            @Override
            public void heightChange(float height) {
            }
        }), "AndroidFunction");
    }

    /**
     * A null url throws NullPointerException before anything is loaded; the url is then logged at
     * error level.
     */
    public final void load(String url) {
        Objects.requireNonNull(url);
        loadUrl(url);
        Log.e("MyWebView", url);
    }

    /**
     * Loads the HTML unchanged with an empty base URL, unlike CMNWebView, which wraps its content
     * first.
     */
    public final void loadDataWithBaseUrl(String html) {
        Objects.requireNonNull(html);
        loadDataWithBaseURL("", html, "text/html", "utf-8", "");
    }

    public interface EventLoadMyWebView {
        void onLoadFinish();
    }

    /**
     * A fresh client is installed because MyWebViewClient keeps its listener in a final field.
     */
    public void setListener(EventLoadMyWebView listener) {
        this.listener = listener;
        this.setWebViewClient(new MyWebViewClient(this.listener));
    }

    public static final class WebAppInterface {
        private final Callback callback;

        public WebAppInterface(Callback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public final void resize(float height) {
            this.callback.heightChange(height);
        }

        public interface Callback {
            void heightChange(float height);
        }
    }
}
