/*
 * Gives SDK fragments a shared base that inflates a view binding, exposes the host activity in two
 * typed forms, and offers keyboard, network and loading-dialog helpers. Subclasses supply
 * bindingInflater and initValue; onCreateView stores the binding, onViewCreated then calls
 * initValue, and onDestroyView drops the binding again.
 */
package online.drasavel.sdk.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.showLoadingDialog

abstract class BaseFragmentSDK<VB : ViewBinding> : Fragment() {

    private var mProgressDialog: Dialog? = null
    /**
     * Set only between onCreateView and onDestroyView; binding casts it to VB, so binding should
     * be read only inside that window.
     */
    private var _binding: ViewBinding? = null
    val binding: VB
        get() = _binding as VB

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    abstract fun initValue(view: View, savedInstanceState: Bundle?)

    /**
     * Casts the host activity directly, so it only works while attached to a MainSDKActivity;
     * paymentActivity has the same rule for PaymentSDKActivity.
     */
    val mainSDKActivity: MainSDKActivity
        get() = (activity as MainSDKActivity)

    protected val paymentActivity: PaymentSDKActivity
        get() = (activity as PaymentSDKActivity)

    protected open fun hideKeyboard() {
        try {
            activity?.let {
                val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (it.currentFocus != null) {
                    imm.hideSoftInputFromWindow(it.currentFocus!!.windowToken, 0)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    protected open fun showKeyboard(v: View?) {
        v?.requestFocus()
        activity?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    /**
     * Returns false when the fragment is detached, since there is then no activity to take a
     * context from.
     */
    protected fun isNetworkConnected(): Boolean {
        activity?.let {
            return NetworkUtils.isNetworkConnected(it.applicationContext)
        }
        return false
    }

    /**
     * Returns early while the dialog is visible; otherwise a new dialog from the activity replaces
     * the stored one, unless the fragment is being removed.
     */
    open fun showLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            return
        }
        hideLoading()
        if (!isRemoving) {
            mProgressDialog = activity?.showLoadingDialog()
        }
    }

    open fun hideLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.cancel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * initValue runs after onCreateView has stored the binding, so subclasses can use binding
     * inside it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initValue(view, savedInstanceState)
    }


}
