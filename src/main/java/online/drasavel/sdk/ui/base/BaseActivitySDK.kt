/*
 * Base for the SDK's full-screen activities that bind their layout through ViewBinding. onCreate
 * inflates the subclass's binding, hides the system bars, and routes Back to
 * onBackNavigationRequested. It then builds the user and analytics managers and calls initValue
 * only after all of that, so subclasses can use every one of them there. binding is usable from
 * onCreate until onDestroy clears it. A single loading dialog is tracked in mProgressDialog, and
 * showLoading and hideLoading keep at most one on screen.
 */
package online.drasavel.sdk.ui.base

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.AnalyticsAppManagerSDK
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.showLoadingDialog
import online.drasavel.sdk.utils.internet.NetworkUtils

abstract class BaseActivitySDK<VB : ViewBinding> : AppCompatActivity() {

    abstract val bindingInflater: (LayoutInflater) -> VB

    private var _binding: VB? = null
    /**
     * Reads _binding, so it is usable only between onCreate and onDestroy.
     */
    protected val binding get() = _binding as VB

    private var mProgressDialog: Dialog? = null
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var userManager: UserManagerSDK
        private set
    lateinit var analyticsAppManager: AnalyticsAppManagerSDK
        private set
    var config: ConfigModel? = null

    /*** Common available method ***/
    protected open fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = bindingInflater.invoke(layoutInflater)
        setContentView(requireNotNull(_binding).root)

        // The callback is always enabled, and the default onBackNavigationRequested does nothing,
        // so Back is ignored unless a subclass overrides it. Registering with this as owner ties
        // the callback to the activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // insetsController can be null here, in which case the bars stay visible. Otherwise a
            // swipe shows them only for a moment.
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // Older versions use the legacy visibility flags; IMMERSIVE_STICKY likewise lets a
            // swipe reveal the bars for a moment.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            actionBar?.hide()
        }

        userManager = UserManagerSDK(baseContext)
        analyticsAppManager = AnalyticsAppManagerSDK(baseContext, getMyDeviceId(baseContext))
        // Runs last, so userManager, analyticsAppManager and the binding are all ready when a
        // subclass reads the intent.
        initValue(savedInstanceState, intent)
    }

    /**
     * App Check isConnect
     **/
    open val isNetworkConnected: Boolean
        get() = NetworkUtils.isNetworkConnected(applicationContext)

    /**
     * Created during construction, so it already exists when onCreate registers it.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackNavigationRequested()
        }
    }

    protected open fun onBackNavigationRequested() = Unit

    // Auto hide keyboard if open
    protected open fun hideKeyboard() {
        try {
            val inputManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view, currentFocus!! throws and the catch swallows it, so nothing
            // happens.
            inputManager.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
        } catch (ignore: Exception) {
        }
    }

    open fun hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hideStatusBarModern()
        } else {
            hideStatusBarLegacy()
        }
        hideStatusBarModern()
    }

    protected fun hideStatusBarLegacy() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            supportActionBar?.hide()
        }
    }

    protected fun hideStatusBarModern() {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Lets content draw under the status bar; layouts must handle the insets themselves after
        // this.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
    }

    protected open fun showKeyboard(edt: View?) {
        edt?.requestFocus()
        val inputManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // toggleSoftInput toggles, so a keyboard that is already open gets closed rather than kept
        // open.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    open fun changeStatusBarColor() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorTop)
    }

    open fun resetStatusBarColor() {
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Builds the tag format FragmentPagerAdapter gives its pages, e.g. viewId 2131 and index 0
     * give "android:switcher:2131:0", which findFragmentByTag can then look up.
     */
    open fun makeFragmentName(viewId: Int, index: Long): String {
        return "android:switcher:" + viewId + ":" + index
    }

    protected open fun showLoading() {
        mProgressDialog?.let {
            if (it.isShowing) {
                return
            }
        }

        // Clears a dialog that is no longer showing before a new one is made.
        hideLoading()

        // No dialog is shown on a finishing activity, which is about to lose its window.
        if (!this.isFinishing) {
            mProgressDialog = showLoadingDialog(this)
        }
    }

    open fun hideLoading() {
        if (mProgressDialog != null) {
            // The dialog is closed only while it is showing and the activity still has its
            // binding. In every case the reference is dropped.
            if (mProgressDialog!!.isShowing
                && mProgressDialog!!.window != null
                && _binding != null
            ) {
                mProgressDialog!!.cancel()
                mProgressDialog!!.dismiss()
            }
            mProgressDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog still showing would outlive the activity's window.
        hideLoading()
        _binding = null
    }

}
