/*
 * Shows a web page inside the SDK, with what loads and how the page closes both chosen by a
 * request source read from the fragment's arguments. initValue reads and cleans the URL, resolves
 * the source, wires the web view listener and close button, then loadContent picks stored HTML
 * data or a link from the activity's user manager. Links tapped in the page either close it or are
 * merged with the user's access token and opened. Closing depends on the source: sources needing a
 * result post it to the activity and parent fragment managers before popping, the VIP banner
 * finishes the activity, and the rest just pop. Build it with newInstance so the arguments exist.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.databinding.FragmentWebViewSdkBinding
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.views.CMNWebView
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.navigateToUrl
import online.drasavel.sdk.utils.toast

class WebViewSDKFragment : BaseFragmentSDK<FragmentWebViewSdkBinding>() {

    /**
     * Stays EVENT_DETAIL until initValue resolves the argument; it then decides what loads,
     * whether the close button shows, and how closing works.
     */
    private var requestSource = RequestSource.EVENT_DETAIL
    private var url: String = ""

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWebViewSdkBinding get() {
        return FragmentWebViewSdkBinding::inflate
    }

    /**
     * When a result is required, back is swallowed, so the page can only be left through a close
     * link or a failed load, and both of those post the result.
     */
    fun handleBackPressed() {
        if (requestSource.isResultRequired()) {
            // Ignore system back
            return
        } else {
            closeWebview()
        }
    }

    override fun initValue(view: View, savedInstanceState: Bundle?) {
        url = arguments?.getString(KEY_URL).orEmpty()
        // Only the EVENT_DETAIL source loads this cleaned URL; other sources take their content
        // from the user manager.
        url = WebViewManager.cleanUrl(url)
        val requestSourceValue = arguments?.getString(KEY_REQUEST_SOURCE).orEmpty()
        requestSource = RequestSource.fromString(requestSourceValue)

        initWebView()
        initCloseButton()
        loadContent()
    }

    private fun initWebView() {
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.setListener(object : CMNWebView.EventLoadCMNWebView {
            override fun shouldOverrideUrlLoading(url: String?) {
                context?.let { context ->
                    try {
                        val user = mainSDKActivity.userManager.user
                        url?.let {
                            // An exact match on either close link ends the page instead of
                            // navigating; any query or trailing slash makes it miss.
                            if (listOf("https://api.sdkvendor.example/close", "cmn://close").contains(url)) {
                                closeWebview()
                                return@let
                            }

                            // With no signed-in user the token is empty, so the merged link is
                            // built without one.
                            val openUrl = WebViewManager.getMergedLink(context, url, user?.accessToken.orEmpty())
                            logMsg("openLink: $openUrl")

                            this@WebViewSDKFragment.navigateToUrl(openUrl)
                        }
                    } catch (e: Exception) {
                        // Any failure while reading the user, merging or navigating is logged with
                        // the URL and the tap is otherwise dropped.
                        Log.e("[SDK_LOG_ERROR]", "${e.message} at url: $url")
                    }
                }
            }
        })
    }

    private fun initCloseButton() {
        binding.imgClose.setOnClickListener {
            closeWebview()
        }

        binding.imgClose.visibility = if (requestSource == RequestSource.EVENT_DETAIL) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun loadContent() {
        val userManager = mainSDKActivity.userManager
        // Each branch yields a (data, link) pair. For LOGIN with dataWeb "" and linkWeb "x", data
        // is empty, so "x" loads through loadUrl.
        val (dataUrl, link) = when (requestSource) {
            RequestSource.CONFIG -> getConfig(userManager)
            RequestSource.LOGIN, RequestSource.REGISTER, RequestSource.REFRESH_USER, RequestSource.SYNC_ACCOUNT -> getUserData(
                userManager
            )
            RequestSource.VIP_MEMBER_BANNER -> getVipLink(userManager)
            RequestSource.EVENT_DETAIL -> "" to url
        }

        when {
            // Stored HTML takes priority over a link when both are present.
            dataUrl.isNotEmpty() -> binding.webView.loadDataWithBaseURL(dataUrl)
            link.isNotEmpty() -> binding.webView.loadUrl(link)
            else -> {
                toast(getString(R.string.there_was_an_error))
                clearData()
                closeWebview()
            }
        }
    }

    private fun handleResultAndExit() {
        // A source with no result action posts an empty string rather than leaving the key out.
        val action = requestSource.getResultAction().orEmpty()

        val resultBundle = Bundle().apply {
            putString("keyResultAction", action)
        }

        // The same bundle goes out under two keys so that listeners on the activity and on the
        // parent fragment both receive it before the pop.
        requireActivity().supportFragmentManager.setFragmentResult(
            "WEBVIEW_RESULT_TO_ACTIVITY",
            resultBundle
        )

        parentFragmentManager.setFragmentResult(
            "WEBVIEW_RESULT_TO_FRAGMENT",
            resultBundle
        )

        parentFragmentManager.popBackStack()
    }

    private fun closeWebview() {
        when {
            requestSource.isResultRequired() -> handleResultAndExit()
            requestSource == RequestSource.VIP_MEMBER_BANNER -> mainSDKActivity.finish()
            else -> parentFragmentManager.popBackStack()
        }
    }

    private fun clearData() {
        val userManager = mainSDKActivity.userManager
        when (requestSource) {
            RequestSource.CONFIG -> userManager.clearConfig()
            // These pages show no stored answer, so a missing link there keeps the user signed in.
            RequestSource.VIP_MEMBER_BANNER, RequestSource.EVENT_DETAIL -> Unit
            else -> userManager.clearUser()
        }
    }

    private fun getUserData(managerSDK: UserManagerSDK): Pair<String, String> {
        val user = managerSDK.user
        val dataWeb = user?.dataWeb.orEmpty()
        val link = user?.linkWeb.orEmpty()
        return dataWeb to link
    }

    private fun getConfig(managerSDK: UserManagerSDK): Pair<String, String> {
        val config = managerSDK.config
        val dataWeb = config?.dataWeb.orEmpty()
        val link = config?.linkWeb.orEmpty()
        return dataWeb to link
    }

    private fun getVipLink(managerSDK: UserManagerSDK): Pair<String, String> {
        val config = managerSDK.config
        val url = config?.vipMemberLink.orEmpty()
        // The VIP source never has inline data, so only the link branch can load it.
        return "" to url
    }

    companion object {
        private const val KEY_URL = "keyUrl"
        private const val KEY_REQUEST_SOURCE = "keyRequestSource"

        /**
         * url matters only for the EVENT_DETAIL source and defaults to empty.
         */
        fun newInstance(requestSource: String, url: String = ""): WebViewSDKFragment {
            val fragment = WebViewSDKFragment()
            val args = Bundle()
            args.putString(KEY_REQUEST_SOURCE, requestSource)
            args.putString(KEY_URL, url)
            fragment.arguments = args
            return fragment
        }
    }
}
