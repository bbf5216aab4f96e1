/*
 * Shows one tab as a web view loading a URL that WebViewManager merges with the user's access
 * token. Link taps caught by the web view are repaired, merged again with the token and routed by
 * onClickOnWebView. Depending on the link type, the browser mode argument and whether a page has
 * started loading, a link goes to the external browser, to an event-detail screen, or back into
 * this web view. Companion.newInstance stores the URL and mode in the fragment's arguments, and
 * init reads them back.
 */
package online.drasavel.sdk.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import online.drasavel.sdk.data.manager.WebViewManager;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.databinding.FragmentTabEventSdkBinding;
import online.drasavel.sdk.ui.base.BaseFragmentSDK;
import online.drasavel.sdk.ui.views.CMNWebView;
import online.drasavel.sdk.utils.AppFuncSDKKt;

import kotlin.jvm.functions.Function3;

public final class TabEventSDKFragment extends BaseFragmentSDK<FragmentTabEventSdkBinding> {
    public static final Companion Companion = new Companion();
    /**
     * Stays false until the web view reports its first page start, and init sets it false again.
     */
    private boolean tabIsReady;
    private String urlTab = "";
    /**
     * Browser mode read from arguments: "0" default, "1" private (always in-app), and any other
     * value, such as "2", falls through to the external browser.
     */
    private String setBrowser = "0";
    private final String browserDefault = "0";
    private final String browserPrivate = "1";
    private final String browserPublic = "2";

    @SuppressLint("SetJavaScriptEnabled")
    private final void initWebView() {
        getBinding().webView.setBackgroundColor(Color.TRANSPARENT);
        getBinding().webView.setListener(new CMNWebView.EventLoadCMNWebView() {
            @Override
            public void onPageStarted() {
                tabIsReady = true;
            }

            @Override
            public void onLoadFinish() {
            }

            @Override
            public void shouldOverrideUrlLoading(String url) {
                if (url != null) {
                    try {
                        onClickOnWebView(url.replace("https//", "https://"));
                    } catch (Exception e) {
                        Log.e("[SDK_LOG_ERROR]", e.getMessage() + " at url: " + url);
                    }
                }
            }
        });
    }

    private final void onClickOnWebView(String url) {
        try {
            AppFuncSDKKt.logMsg("url: " + url);
            UserModel user = getMainSDKActivity().getUserManager().getUser();
            Context context = getContext();
            // Without a context or a logged-in user the tap is silently ignored.
            if (context == null || user == null) {
                return;
            }
            WebViewManager webViewManager = WebViewManager.INSTANCE;
            String mergedLink = webViewManager.getMergedLink(context, url, user.getAccessToken());
            AppFuncSDKKt.logMsg("mergedLink: " + mergedLink);
            // The branch order matters. Tel and email links always leave the app, using the raw
            // cleaned URL and not the merged one. Example: with mode "0", a page already started
            // and a link that is neither private nor tel/email, every check fails and the link
            // opens in the external browser; before any page has started, the same link loads in
            // this web view.
            if (webViewManager.isTelURLOrEmailURL(url)) {
                openLinkInBrowser(webViewManager.cleanUrl(url));
            } else if (setBrowser.equals(browserDefault) && webViewManager.isPrivateLink(url)) {
                openLinkInEventDetail(mergedLink);
            } else if (setBrowser.equals(browserPrivate) || !tabIsReady) {
                openLinkInApp(mergedLink);
            } else {
                openLinkInBrowser(mergedLink);
            }
        } catch (Exception e) {
            Log.e("[SDK_LOG_ERROR]", "onClickOnWebView: " + e.getMessage());
        }
    }

    private final void openLinkInApp(String url) {
        try {
            getBinding().webView.loadUrl(url);
        } catch (Exception e) {
            Log.e("[SDK_LOG_ERROR]", "openLinkInApp: " + e.getMessage());
        }
    }

    private final void openLinkInBrowser(String url) {
        WebViewManager webViewManager = WebViewManager.INSTANCE;
        if (webViewManager.isTelURL(url)) {
            // Tel links are normalised before they are handed to navigateToUrl.
            url = webViewManager.cleanTelUrl(url);
        }
        AppFuncSDKKt.navigateToUrl(this, url);
    }

    private final void openLinkInEventDetail(String url) {
        // The analytics event is recorded before the event-detail screen opens.
        getMainSDKActivity().getAnalyticsAppManager().setEventClickEventDetail();
        getMainSDKActivity().navigateToWebView("EVENT_DETAIL", url);
    }

    @Override
    public Function3 getBindingInflater() {
        return BindingInflater.instance;
    }

    public final void init() {
        Bundle arguments = getArguments();
        this.urlTab = AppFuncSDKKt.checkNull(arguments != null ? arguments.getString("keyUrl") : null);
        this.setBrowser = AppFuncSDKKt.checkNull(arguments != null ? arguments.getString("keySetBrowser") : null);
        tabIsReady = false;
        UserModel user = getMainSDKActivity().getUserManager().getUser();
        Context context = getContext();
        if (context == null || user == null) {
            return;
        }
        // The initial load uses the merged link, so the first page already carries the user's
        // token.
        getBinding().webView.loadUrl(WebViewManager.INSTANCE.getMergedLink(context, this.urlTab, user.getAccessToken()));
    }

    @Override
    public void initValue(View view, Bundle savedInstanceState) {
        // init runs first so the arguments and tabIsReady are set before the web view listener is
        // attached.
        init();
        initWebView();
    }

    public static TabEventSDKFragment newInstance(String link, String setBrowser) {
        return Companion.newInstance(link, setBrowser);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The bundle keys "keyUrl" and "keySetBrowser" must match the keys that init reads.
         */
        public final TabEventSDKFragment newInstance(String link, String setBrowser) {
            TabEventSDKFragment fragment = new TabEventSDKFragment();
            Bundle bundle = new Bundle();
            bundle.putString("keyUrl", link);
            bundle.putString("keySetBrowser", setBrowser);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
