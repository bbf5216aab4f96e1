package online.drasavel.sdk.ui.views;

import kotlin.text.StringsKt;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import java.net.URLDecoder;

import online.drasavel.sdk.data.manager.SessionManagerSDK;
import online.drasavel.sdk.utils.AppFuncSDKKt;

public final class MyFragmentView {
    private final FragmentActivity activity;
    private final WebView webView;
    private final View layoutLoading;
    /**
     * Package-private so that LoadErrorAction can call it.
     */
    final EventLoadMyFragment listener;

    public interface EventLoadMyFragment {
        void onFragmentSetupComplete();

        void onLoadFragment(String url);

        void onLoadFragmentError();

        void onFragmentResult(boolean success, String url);
    }

    public MyFragmentView(FragmentActivity activity, WebView webView, View layoutLoading, EventLoadMyFragment listener) {
        this.activity = activity;
        this.webView = webView;
        this.layoutLoading = layoutLoading;
        this.listener = listener;
        initDefaultSettings();
        setupWebViewClient();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDefaultSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * onPageCommitVisible fires when a new page first becomes visible. An exception thrown by the
     * listener there is logged and turned into onLoadFragmentError.
     */
    private final void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                try {
                    listener.onFragmentSetupComplete();
                } catch (Exception e) {
                    Log.e("[SDK_LOG_ERROR]", "SetUpFragment: " + e.getMessage());
                    listener.onLoadFragmentError();
                }
            }

            // Always returns true, so the WebView never navigates on its own and the listener
            // decides what happens to each URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url != null) {
                        if (SessionManagerSDK.Companion.getInstance().getSessionIsDebugAPI()) {
                            Log.d("[SDK_LOG_DEBUG]", "onFragmentLoading: " + url);
                        }

                        String decodedUrl = URLDecoder.decode(url, "UTF-8");
                        String updatedUrl = StringsKt.replace(decodedUrl, "cmn://close_error", "", false);
                        String updatedUrl2 = StringsKt.replace(updatedUrl, "cmn://close_success", "", false);
                        String urlParse = StringsKt.replace(updatedUrl2, "?m=", "", false);
                        if (StringsKt.startsWith(url, "cmn://close_error", false)) {
                            listener.onFragmentResult(false, urlParse);
                        } else if (StringsKt.startsWith(url, "cmn://close_success", false)) {
                            listener.onFragmentResult(true, urlParse);
                        } else {
                            listener.onLoadFragment(url);
                        }
                    } else {
                        new LoadErrorAction(MyFragmentView.this).invoke();
                    }
                } catch (Exception e) {
                    Log.e("[SDK_LOG_ERROR]", "loadFragment1: " + e.getMessage());
                    try {
                        listener.onLoadFragmentError();
                    } catch (Exception ex) {
                        Log.e("[SDK_LOG_ERROR]", "shouldOverrideUrlLoading(onLoadFragmentError): " + ex.getMessage());
                    }
                }
                return true;
            }
        });
    }

    /**
     * Runs two scripts in the current page. The first hides the first button whose text contains a
     * fixed label, and the second hides the first element with the class cancelBackTrans. Their
     * return strings are ignored because no callback is passed. The loading overlay is hidden at
     * once, without waiting for the scripts.
     */
    public final void hideButtonCopy() {
        String script =
                "(function() {" +
                        "    let buttons = document.getElementsByTagName('button');" +
                        "   for (let i = 0; i < buttons.length; i++) {" +
                        "       if (buttons[i].innerText.includes('L\u01b0u m\u00e3 QR')) {" +
                        "           buttons[i].style.display = 'none';" +
                        "           return '\u0110\u00e3 \u1ea9n button';" +
                        "       }" +
                        "   }" +
                        "   return 'Kh\u00f4ng t\u00ecm th\u1ea5y button';" +
                        "})();";
        this.webView.evaluateJavascript(script, null);

        this.webView.evaluateJavascript(
                "    (function() {\n" +
                        "    let el = document.querySelector('.cancelBackTrans');\n" +
                        "    if (el) {\n" +
                        "        el.style.display = 'none';\n" +
                        "        return '\u0110\u00e3 \u1ea9n n\u00fat H\u1ee7y giao d\u1ecbch';\n" +
                        "    }\n" +
                        "    return 'Kh\u00f4ng t\u00ecm th\u1ea5y n\u00fat H\u1ee7y giao d\u1ecbch';\n" +
                        "})();"

                , null);
        layoutLoading.setVisibility(View.INVISIBLE);
    }

    public final void loadFragment(String url) {
        try {
            if (StringsKt.startsWith(url, "https://", false)) {
                AppFuncSDKKt.loadFragment(this.webView, url);
            } else {
                if (this.activity != null) {
                    AppFuncSDKKt.navigateToUrl(this.activity, url);
                }
            }
        } catch (Exception e) {
            Log.e("[SDK_LOG_ERROR]", "loadFragment2: " + e.getMessage());
            this.listener.onLoadFragmentError();
        }
    }
}
