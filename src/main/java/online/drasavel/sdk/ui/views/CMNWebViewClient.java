/*
 * Forwards WebView navigation events to a CMNWebView.EventLoadCMNWebView listener and does nothing
 * when that listener is null. The listener is fixed at construction, so changing it needs a new
 * client.
 */
package online.drasavel.sdk.ui.views;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class CMNWebViewClient extends WebViewClient {
    private final CMNWebView.EventLoadCMNWebView listener;

    public CMNWebViewClient(CMNWebView.EventLoadCMNWebView listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.listener != null) {
            this.listener.onLoadFinish();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (this.listener != null) {
            this.listener.onPageStarted();
        }
    }

    /**
     * Always returns true, so the WebView never follows a link itself. The listener only receives
     * the URL, and with no listener the click is dropped.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.listener != null) {
            this.listener.shouldOverrideUrlLoading(url);
        }
        return true;
    }

    /**
     * Request-based variant that behaves like the string overload, passing the request URL as a
     * string.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (this.listener != null) {
            this.listener.shouldOverrideUrlLoading(request.getUrl().toString());
        }
        return true;
    }
}
