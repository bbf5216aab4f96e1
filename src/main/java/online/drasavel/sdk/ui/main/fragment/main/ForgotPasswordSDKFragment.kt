/*
 * Runs a forgot-password screen. The user types an email and taps the next button, and the
 * fragment builds a hashed request from app config, device and session data. It hands that request
 * to a view model, whose LiveData result is shown back in the layout. If the config is not loaded
 * yet, the fragment asks the host activity for it with a type tag and relies on setConfigApp being
 * called back to resume the request. After a successful request, a flag turns the next button into
 * a close action and reveals support text whose hotline and mail parts are clickable.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentForgotPasswordSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.view_model.user.PostForgotPasswordVM
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.makeCallPhone
import online.drasavel.sdk.utils.sendMail
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.internet.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class ForgotPasswordSDKFragment : BaseFragmentSDK<FragmentForgotPasswordSdkBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * Attaches an empty Bundle, so arguments is non-null but carries no values.
         */
        fun newInstance() = ForgotPasswordSDKFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Set only by handleForgotPasswordSuccess. Once true, the next button closes the screen
     * instead of sending another request.
     */
    private var isForgotPassSuccess = false
    private val postForgotPasswordVM: PostForgotPasswordVM by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentForgotPasswordSdkBinding
        get() = FragmentForgotPasswordSdkBinding::inflate

    private fun init() {
    }

    private fun callAPIForgotPassword() {
        // Returns silently when the fragment has no context, so nothing is sent and no toast
        // appears.
        val context = context ?: return
        val config = mainSDKActivity.userManager.getConfig() ?: run {
            // Config not loaded yet: request it, setConfigApp will retry the call
            mainSDKActivity.getConfigApp("type-get-config-forgot-password")
            return
        }
        if (NetworkUtils.isNetworkConnected(context)) {
            showLoading()
            // The same timeStamp goes into the request and into the hash below, so both must come
            // from this single value.
            val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())

            val myDeviceId = getMyDeviceId(context)
            val cpCode = SessionManagerSDK.getInstance().getSessionDataCPCode()
            val versionCodeGame = SDKManager.versionCodeGame
            val versionNameGame = SDKManager.versionNameGame
            val packageNameGame = SDKManager.packageNameGame

            // Joins the domain and path with one slash, e.g. domainApi "a" and urlLostPassword "b"
            // give "a/b".
            val endPointAPI = "${config.domainApi}/${config.urlLostPassword}"
            val pAppKey = getString(R.string.APP_KEY)
            val email = binding.edtEmailForgotPassword.text.toString().checkNull()
            val iPAddress = getLocalIpAddress()
            // The hash is built from the raw field text, while the email field of the request goes
            // through checkNull first.
            val pCode =
                HashUtilsSDK.getHashCodeForgotPassword(context, binding.edtEmailForgotPassword.text.toString(), timeStamp)
            val deviceID = myDeviceId
            val sourceCode = "android"

            val dataAPI = DataForgotPasswordPostAPI(
                versionCodeGame, versionCodeGame, versionNameGame, packageNameGame,
                endPointAPI, pAppKey, deviceID, email, iPAddress, sourceCode,
                timeStamp, pCode, cpCode
            )
            // The outcome arrives through the response observed in initAPI, and the loading
            // indicator stays up until handleResource hides it.
            postForgotPasswordVM.callAPI(dataAPI)

        } else {
            // When offline, no loading indicator is shown and the request is not queued.
            toast(getString(R.string.not_connect_internet))
        }

    }

    private fun initAPI() {
        // The fragment is the lifecycle owner, so results are delivered only while it is at least
        // started.
        postForgotPasswordVM.response.observe(this) {
            handleResource(it)
        }
    }

    private fun handleResource(result: Resource<ServiceResponseEmpty>) {
        when (result.status) {
            // With SUCCESS the loading indicator is hidden whether or not the body is read. A
            // nonzero code shows the server message both inline and as a toast.
            Resource.SUCCESS -> {
                getResponse(result, { response: ServiceResponseEmpty ->
                    if (response.code == 0) {
                        // A response code of 0 is the only case treated as success.
                        handleForgotPasswordSuccess()
                    } else {
                        binding.tvErrorApi.text = response.message
                        toast(response.message)
                    }
                }, {
                    // This is the failure callback of getResponse, which shows a generic error
                    // toast instead of a server message.
                    toast(getString(R.string.there_was_an_error))
                })
                hideLoading()
            }
            Resource.LOADING -> showLoading()
            Resource.ERROR -> {
                hideLoading()
                binding.tvErrorApi.text = result.message
                toast(result.message)
            }
            else -> {}
        }
    }

    internal fun handleForgotPasswordSuccess() {
        isForgotPassSuccess = true
        binding.tvSupport.visibility = View.VISIBLE
        binding.elEmailForgotPassword.visibility = View.GONE

        // Clears any inline error left from an earlier failed attempt.
        binding.tvErrorApi.text = String()

        binding.btnNextForgotPassword.text = getString(R.string.back_to_login)
    }

    private fun initTextSupport() {
        val hotLine = getString(R.string.hotline)
        val mailSupport = getString(R.string.mail_support)
        val contentSupport = getString(R.string.content_support).format(hotLine, mailSupport)
        // Each span covers the first occurrence of the substituted value inside the formatted
        // support text.
        val startIndexHotLine = contentSupport.indexOf(hotLine)
        val startIndexMail = contentSupport.indexOf(mailSupport)

        val spannable = SpannableStringBuilder()
        spannable.append(contentSupport)

        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                makeCallPhone(mainSDKActivity, hotLine)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Because super is not called, the default link colour is not applied; only bold
                // and underline change the look.
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.isUnderlineText = true
            }
        }, startIndexHotLine, startIndexHotLine + hotLine.length, 0)

        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                sendMail(mainSDKActivity, mailSupport)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.isUnderlineText = true
            }
        }, startIndexMail, startIndexMail + mailSupport.length, 0)
        binding.tvSupport.text = spannable
        // Without this movement method the ClickableSpan clicks would not fire.
        binding.tvSupport.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initEventClick() {
        binding.ivBackForgotPassword.setOnClickListener(this)
        binding.btnNextForgotPassword.setOnClickListener(this)
    }

    /**
     * Text and listeners are set up before the view model is observed, so a delivered result finds
     * the views ready.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initTextSupport()
        initEventClick()
        initAPI()


    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackForgotPassword -> {
                mainSDKActivity.closeScreen()
            }
            R.id.btnNextForgotPassword -> {
                if (isForgotPassSuccess) {
                    mainSDKActivity.closeScreen()
                } else {
                    // An empty email field makes the tap do nothing, with no message shown.
                    if (binding.edtEmailForgotPassword.text.toString().isNotEmpty()) {
                        hideKeyboard()
                        // The analytics event is logged before the network check, so it is counted
                        // even when the device is offline.
                        mainSDKActivity.analyticsAppManager.setEventClickForgetPass()
                        callAPIForgotPassword()
                    }
                }

            }
        }
    }

    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        // Only a non-null config that arrives with the forgot-password tag resumes the request.
        // Other tags are ignored.
        if (config == null || typeGetConfig != "type-get-config-forgot-password") return

        callAPIForgotPassword()
    }

    override fun onDestroy() {
        // Hides the keyboard before the base teardown runs.
        hideKeyboard()
        super.onDestroy()
    }
}
