/*
 * Keeps all navigation inside the WebView and tells a MyWebView.EventLoadMyWebView listener when a
 * page finishes loading.
 */
package online.drasavel.sdk.ui.views;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MyWebViewClient extends WebViewClient {

    private final MyWebView.EventLoadMyWebView listener;

    public MyWebViewClient(MyWebView.EventLoadMyWebView listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Relies on the AndroidFunction interface that MyWebView registers; without it, the script
        // call fails inside the page. The script runs before the listener is notified.
        view.loadUrl("javascript:AndroidFunction.resize(document.body.scrollHeight)");

        if (this.listener != null) {
            this.listener.onLoadFinish();
        }
    }

    /**
     * Loads the URL in the same view and returns true to mark the navigation as handled; the
     * request-based overload does the same.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
