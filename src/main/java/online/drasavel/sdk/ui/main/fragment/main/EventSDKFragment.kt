/*
 * Shows an event screen with four web tabs and a row of link buttons, and checks that the
 * signed-in user's access token still works before loading it. On setup, initAPI wires both
 * observers and initListenerViews wires the close button. Then, if the activity already holds a
 * config, a user lookup by access token is sent. A successful lookup triggers the event config
 * request, and its answer fills the pager, the tab bar and the buttons. A failed lookup offers a
 * re-login, and handleResult compares userIdOld with the user who signed in to decide whether to
 * retry or log out.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import java.util.Date
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentEventBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.adapter.ViewPagerAdapter
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.fragment.TabEventSDKFragment
import online.drasavel.sdk.ui.view_model.event_config.GetEventConfigVM
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.ui.views.ButtonCustomView
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.navigateToUrl
import online.drasavel.sdk.utils.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reaches the host activity, its user manager and its config through mainSDKActivity from the base
 * class.
 */
class EventSDKFragment : BaseFragmentSDK<FragmentEventBinding>() {
    companion object {
        /**
         * handleResult acts on no other request code.
         */
        const val REQUEST_CODE_REFRESH_ACCESS_TOKEN = 2102
        /**
         * Attaches an empty Bundle, so the fragment reads no arguments.
         */
        fun newInstance(): EventSDKFragment {
            val args = Bundle()
            val fragment = EventSDKFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only in initViewPager, which builds a new adapter each time an event config answer
     * arrives; refreshTab reads it.
     */
    private lateinit var viewPagerAdapter: ViewPagerAdapter

    /**
     * Written in the re-login dialog just before logout and read in handleResult after the login
     * screen returns. Until then it stays empty, so a returning non-empty user never matches it.
     */
    var userIdOld = ""

    /**
     * Both view models come from Koin, scoped to this fragment.
     */
    private val postGetUserByAccessTokenVM: PostGetUserByAccessTokenVM by viewModel()
    private val getEventConfigVM: GetEventConfigVM by viewModel()

    private fun init() {
    }

    /**
     * Runs once from initValue, before any request is sent, so both observers are in place when
     * the first LOADING state arrives.
     */
    private fun initAPI() {
        // Resource status: 90 = success, 91 = loading, 92 = error
        postGetUserByAccessTokenVM.response.observe(this) { state ->
            when (state.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    // The lookup body is not read here; success only chains into the event config
                    // request.
                    callApiGetEventConfig()
                    hideLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    // A failed lookup is taken to mean the token has expired; the user may leave
                    // or sign in again.
                    AppMessage.ShowMessageConfirm(mainSDKActivity)
                        .apply {
                            setTitle(getString(R.string.notification))
                            setMessage(getString(R.string.access_token_expired_request_login))
                            setListener(object : AppMessage.EventMessage {
                                override fun onClickCancel() {
                                    super.onClickCancel()
                                    // Cancel closes the screen and finishes the activity, ending
                                    // the flow.
                                    mainSDKActivity.closeScreen()
                                    mainSDKActivity.finish()
                                }
                                override fun onClickConfirm() {
                                    super.onClickConfirm()
                                    // Read before logout so that handleResult can compare it with
                                    // whoever signs in next; a null id becomes empty through
                                    // checkNull.
                                    userIdOld = mainSDKActivity.userManager.getUser()?.userId.checkNull()
                                    mainSDKActivity.userManager.logout()
                                    // Reopens the activity on the login screen with the refresh
                                    // flag set; the outcome comes back through handleResult.
                                    MainSDKActivity.startMainSDKActivityRefreshUserEvent(mainSDKActivity, "keyScreenLogin", true)
                                }
                            })
                        }.show()
                }
            }
        }
        // This observer reads the view model through getResponse() rather than through a response
        // property.
        getEventConfigVM.getResponse().observe(this) { state ->
            when (state.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    // A SUCCESS state can still carry a failed body; getResponse sends that case
                    // to the error lambda and its generic toast.
                    state.getResponse(success = { response ->
                        initListenerViews(response.data)
                    }, error = {
                        toast(this, getString(R.string.there_was_an_error))
                    })
                    hideLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    // A transport error shows the state's own message instead of the generic
                    // string.
                    toast(this, state.message)
                }
            }
        }
    }

    /**
     * Does nothing without a context, a stored user and a logged-in flag. When a config exists and
     * callAPI returns non-null, it stops there. Otherwise, with no config or a null result, it
     * asks the activity for a config with the refresh type string, the same one that setConfigApp
     * maps back to this method.
     */
    private fun callAPIRefreshUser() {
        context?.also { context ->
            mainSDKActivity.userManager.getUser()?.let { user ->
                if (mainSDKActivity.userManager.isLogged) {
                    val config = mainSDKActivity.config
                    if (config != null) {
                        // One timestamp feeds both time and the sign hash, so the two fields
                        // always agree.
                        val returnDate = DateTimeUtilsSDK.formatTimeToNumber(Date())
                        if (postGetUserByAccessTokenVM.callAPI(
                                DataGetUserByAccessTokenPostAPI(
                                    versionCode = SDKManager.versionCodeGame,
                                    versionBuild = SDKManager.versionCodeGame,
                                    versionName = SDKManager.versionNameGame,
                                    packageName = SDKManager.packageNameGame,
                                    url = config.domainApi + "/" + config.urlGetUserToken,
                                    appKey = getString(R.string.APP_KEY),
                                    accessToken = user.accessToken,
                                    deviceID = context.getMyDeviceId(),
                                    clientIP = getLocalIpAddress(),
                                    clientOS = "android",
                                    time = returnDate,
                                    sign = HashUtilsSDK.getHashCodeGetUser(context, user.accessToken, returnDate),
                                    cPCode = SessionManagerSDK.getInstance().sessionDataCPCode
                                )
                            ) != null
                        ) {
                            return
                        }
                    }
                    // Also reached when config is null, so the refresh waits on a config fetch.
                    mainSDKActivity.getConfigApp("type-get-config-refresh-user")
                }
            }
        }
    }

    /**
     * Needs a context, a connection and a stored user; with no user, nothing is sent and no
     * loading is shown.
     */
    private fun callApiGetEventConfig() {
        context?.also { context ->
            if (NetworkUtils.isNetworkConnected(context)) {
                // Any exception thrown while building or sending the request is caught and
                // ignored, leaving no message.
                try {
                    mainSDKActivity.userManager.getUser()?.let { user ->
                        showLoading()
                        getEventConfigVM.callAPI(
                            DataEventConfigPostAPI(
                                appKey = getString(R.string.APP_KEY),
                                deviceID = context.getMyDeviceId(),
                                clientOS = "android",
                                accessToken = user.accessToken
                            )
                        )
                    }
                } catch (_: Exception) {
                }
            } else {
                // Offline, only a toast is shown and no request is made.
                toast(this, getString(R.string.not_connect_internet))
            }
        }
    }

    /**
     * Public entry for activity results. It acts only when the request code matches, the result is
     * OK and the intent carries keyIsRefreshUserEvent as true. Example: userIdOld "u1" and current
     * id "u1" retries the lookup; current id "u2" or "" logs out and reopens login.
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == REQUEST_CODE_REFRESH_ACCESS_TOKEN -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        if (it.getBooleanExtra("keyIsRefreshUserEvent", false)) {
                            val userId = mainSDKActivity.userManager.getUser()?.userId.checkNull()
                            if (userIdOld == userId && userId.isNotEmpty()) {
                                callAPIRefreshUser()
                            } else {
                                toast(this, getString(R.string.account_invalid_please_login_again_to_continue))
                                mainSDKActivity.userManager.logout()
                                MainSDKActivity.startMainSDKActivityRefreshUserEvent(mainSDKActivity, "keyScreenLogin", true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Observers first, then the listeners with no model, then the lookup; the screen therefore has
     * a working close button before any data arrives.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initAPI()
        initListenerViews()
        // With no config held yet, nothing is requested here.
        mainSDKActivity.config?.let {
            setConfigApp(it, "type-get-config-init")
        }
    }

    /**
     * Both known types lead to the same lookup; a null model, the default "" or any other string
     * does nothing.
     */
    fun setConfigApp(configModel: ConfigModel?, typeGetConfig: String = "") {
        configModel?.let {
            when (typeGetConfig) {
                "type-get-config-refresh-user" -> callAPIRefreshUser()
                "type-get-config-init" -> callAPIRefreshUser()
            }
        }
    }

    /**
     * Called once with null at setup and again with each event config answer. Every call logs the
     * show event and re-registers the close, page and button listeners.
     */
    fun initListenerViews(model: DataEventButtonModel? = null) {
        mainSDKActivity.analyticsAppManager.setEventShowEvent()
        mainSDKActivity.hideShowScreen(true)
        binding.apply {
            imgClose.setOnClickListener {
                mainSDKActivity.closeScreen()
                mainSDKActivity.finish()
            }
        }
        // A null model leaves the tabs, tab bar and buttons as they were.
        model?.let {
            initViewPager(it)
            binding.tabBarCustomView.setCustomTab(it)
            binding.btnLinkToWebView.setCustomButton(it)
        }
        // This runs again after each event config answer: one listener refreshes the page once.
        binding.viewPager.clearOnPageChangeListeners()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            // Errors from refreshing a tab are logged under the SDK tag, so page swipes never
            // throw.
            override fun onPageSelected(position: Int) {
                try {
                    refreshTab(position)
                } catch (ex: Exception) {
                    Log.e("[SDK_LOG_ERROR]", "onPageSelected: $ex")
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // All five buttons ignore setBrowser and send only the link.
        binding.btnLinkToWebView.setListener(object : ButtonCustomView.EventClickButton {
            override fun onClickButtonOne(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }
            override fun onClickButtonTwo(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }
            override fun onClickButtonThree(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }
            override fun onClickButtonFour(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }
            override fun onClickButtonFive(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }
        })
    }

    /**
     * Tab order is notifications, events, kul, vip, and each tab gets its own link, browser
     * setting and title.
     */
    private fun initViewPager(model: DataEventButtonModel) {
        viewPagerAdapter = ViewPagerAdapter(childFragmentManager)
        viewPagerAdapter.addFrag(TabEventSDKFragment.newInstance(model.notifications.link, model.notifications.setBrowser), model.notifications.text)
        viewPagerAdapter.addFrag(TabEventSDKFragment.newInstance(model.events.link, model.events.setBrowser), model.events.text)
        viewPagerAdapter.addFrag(TabEventSDKFragment.newInstance(model.kul.link, model.kul.setBrowser), model.kul.text)
        viewPagerAdapter.addFrag(TabEventSDKFragment.newInstance(model.vip.link, model.vip.setBrowser), model.vip.text)
        binding.viewPager.adapter = viewPagerAdapter
        // With four pages and a limit of 3, all pages stay alive: from page 0, pages 1 to 3 are
        // within reach.
        binding.viewPager.offscreenPageLimit = 3
        binding.tabBarCustomView.setViewPager(binding.viewPager)
    }

    /**
     * Normal links are merged with the user's access token, but tel or email links skip the merge
     * and are only cleaned. Without a user or context, the click does nothing.
     */
    private fun handleClickButtonEvent(link: String) {
        mainSDKActivity.userManager.getUser()?.let { user ->
            context?.let { context ->
                var realLink = WebViewManager.getMergedLink(context, link, user.accessToken)
                if (WebViewManager.isTelURLOrEmailURL(link)) {
                    realLink = WebViewManager.cleanUrl(link)
                }
                openLinkInBrowser(realLink)
            }
        }
    }

    /**
     * A tel link that passed the first clean gets a second, tel-specific clean before navigation.
     */
    private fun openLinkInBrowser(link: String) {
        var realLink = link
        if (WebViewManager.isTelURL(link)) {
            realLink = WebViewManager.cleanTelUrl(link)
        }
        navigateToUrl(this, realLink)
    }

    private fun refreshTab(item: Int) {
        // The safe cast yields null for any other fragment type, and the init call is then
        // skipped.
        val tab = viewPagerAdapter.getItem(item) as? TabEventSDKFragment
        tab?.init()
    }

    /**
     * Returns a new lambda on each read, passing attachToParent straight to inflate.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEventBinding get() {
        return { inflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean ->
            FragmentEventBinding.inflate(
                inflater,
                viewGroup,
                attachToParent,
            )
        }
    }
}
