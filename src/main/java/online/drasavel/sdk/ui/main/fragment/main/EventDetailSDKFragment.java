package online.drasavel.sdk.ui.main.fragment.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import online.drasavel.sdk.data.manager.WebViewManager;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.databinding.FragmentEventDetailSdkBinding;
import online.drasavel.sdk.ui.base.BaseFragmentSDK;
import online.drasavel.sdk.ui.views.CMNWebView;
import online.drasavel.sdk.utils.AppFuncSDKKt;

import kotlin.jvm.functions.Function3;

public final class EventDetailSDKFragment extends BaseFragmentSDK<FragmentEventDetailSdkBinding> {

    public static final Companion Companion = new Companion();
    /**
     * Stays empty unless init finds a URL, and an empty value means no page is loaded and no
     * analytics event is sent.
     */
    private String url = "";

    public static final class Companion {
        private Companion() {
        }

        public final EventDetailSDKFragment newInstance(String url) {
            EventDetailSDKFragment eventDetailSDKFragment = new EventDetailSDKFragment();
            Bundle bundle = new Bundle();
            bundle.putString("keyUrl", url);
            eventDetailSDKFragment.setArguments(bundle);
            return eventDetailSDKFragment;
        }
    }

    private final void init() {
        Bundle arguments = getArguments();
        // Arguments may be missing or lack "keyUrl", so checkNull receives null here; its result
        // must be non-null, because length() is called on it next.
        this.url = AppFuncSDKKt.checkNull(arguments != null ? arguments.getString("keyUrl") : null);
        if (this.url.length() != 0) {
            // The event-detail analytics event is recorded only when there is a URL to show.
            getMainSDKActivity().getAnalyticsAppManager().setEventShowEventDetail();
            getBinding().webView.loadUrl(this.url);
        }
    }

    private final void initListenerView() {
        getBinding().imgClose.setOnClickListener(view -> getMainSDKActivity().closeScreen());
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private final void initWebView() {
        // A transparent background lets the layout behind show through until the page paints.
        getBinding().webView.setBackgroundColor(Color.TRANSPARENT);
        getBinding().webView.setListener(new CMNWebView.EventLoadCMNWebView() {
            @Override
            public void onLoadFinish() {
                // Both page callbacks only defer to the interface's default behaviour.
                CMNWebView.EventLoadCMNWebView.super.onLoadFinish();
            }

            @Override
            public void onPageStarted() {
                CMNWebView.EventLoadCMNWebView.super.onPageStarted();
            }

            @Override
            public void shouldOverrideUrlLoading(String url) {
                // A null URL is ignored, so no navigation happens.
                if (url != null) {
                    // Errors from closing or navigating are logged here instead of escaping the
                    // web view callback.
                    try {
                        // The page asks to close the screen through this special scheme
                        if ("cmn://close".equals(url)) {
                            getMainSDKActivity().closeScreen();
                        } else {
                            onClickOnWebView(url);
                        }
                    } catch (Exception e) {
                        Log.e("[SDK_LOG_ERROR]", "shouldOverrideUrlLoading: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * A click is dropped silently when the fragment has no context (not attached) or no user is
     * signed in.
     */
    private final void onClickOnWebView(String url) {
        try {
            UserModel user = getMainSDKActivity().getUserManager().getUser();
            Context context = getContext();
            if (context != null && user != null) {
                WebViewManager webViewManager = WebViewManager.INSTANCE;
                String accessToken = user.getAccessToken();
                // The merged link is built for every URL, even when a phone link later uses the
                // raw URL.
                String mergedLink = webViewManager.getMergedLink(context, url, accessToken);
                if (webViewManager.isPrivateLink(url)) {
                    // "EVENT_DETAIL" matches RequestSource.EVENT_DETAIL by name, so
                    // RequestSource.fromString resolves it to that source.
                    getMainSDKActivity().navigateToWebView("EVENT_DETAIL", mergedLink);
                } else {
                    // Phone links are opened as they are, everything else with the merged link
                    AppFuncSDKKt.navigateToUrl(this, webViewManager.isTelURL(webViewManager.cleanTelUrl(url)) ? url : mergedLink);
                }
            }
        } catch (Exception e) {
            Log.e("[SDK_LOG_ERROR]", e.getMessage() + ", url: " + url);
        }
    }

    @Override
    public Function3 getBindingInflater() {
        // Hands the base fragment the shared inflater for this fragment's view binding.
        return InflaterFunction.instance;
    }

    @Override
    public void initValue(View view, Bundle bundle) {
        // init loads the page before initWebView installs the link listener.
        init();
        initListenerView();
        initWebView();
    }
}
