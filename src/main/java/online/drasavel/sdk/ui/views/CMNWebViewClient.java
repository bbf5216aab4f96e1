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
        CMNWebView.EventLoadCMNWebView eventLoadCMNWebView = this.listener;
        if (eventLoadCMNWebView != null) {
            eventLoadCMNWebView.onLoadFinish();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        CMNWebView.EventLoadCMNWebView eventLoadCMNWebView = this.listener;
        if (eventLoadCMNWebView != null) {
            eventLoadCMNWebView.onPageStarted();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        CMNWebView.EventLoadCMNWebView eventLoadCMNWebView = this.listener;
        if (eventLoadCMNWebView != null) {
            eventLoadCMNWebView.shouldOverrideUrlLoading(url);
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        CMNWebView.EventLoadCMNWebView eventLoadCMNWebView = this.listener;
        if (eventLoadCMNWebView != null) {
            eventLoadCMNWebView.shouldOverrideUrlLoading(request.getUrl().toString());
        }
        return true;
    }
}
