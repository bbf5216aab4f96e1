/*
 * Base for the SDK's dialog fragments that bind their layout through ViewBinding. onCreateDialog
 * builds the Dialog, themed by styleDialog when that is nonzero, and keeps it in mDialog. onStart
 * applies the window settings held in fields: cancelability, a transparent inset background, a
 * hidden keyboard, and full width with height and gravity from isDialogMatchParent and
 * gravityDialog. Subclasses get initFirst before the binding is inflated and initValue once the
 * activity exists. styleDialog must be set before the dialog is created, while the layout fields
 * only need to be set before onStart.
 */
package online.drasavel.sdk.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import online.drasavel.sdk.utils.dpFromPx
import online.drasavel.sdk.utils.showLoadingDialog
import online.drasavel.sdk.utils.internet.NetworkUtils

abstract class BaseDialogSDK<VB : ViewBinding> : DialogFragment() {
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    private var _binding: VB? = null
    protected val binding get() = _binding as VB

    private var mProgressDialog: Dialog? = null
    /**
     * Copies isCancelable at construction, which is true by default for a DialogFragment.
     */
    private var isTouchOutSideCancelable: Boolean = isCancelable
    protected var isShowLoadingFirst: Boolean = false
    /**
     * This value goes through dpFromPx in onStart to size the transparent inset on all four sides.
     */
    private var marginDialogValue: Int = 30

    private var mDialog: Dialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no context, mDialog stays null and the !! below throws.
        mDialog = if(styleDialog != 0) {
            context?.let {
                Dialog(it, styleDialog)
            }
        } else {
            context?.let {
                Dialog(it)
            }
        }
        return mDialog!!
    }

    /**
     * Read only in onCreateDialog, so later changes do not restyle a dialog that already exists.
     */
    var styleDialog: Int = 0

    protected var isDialogMatchParent: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // DialogFragment creates the dialog before the view, so initFirst is already too late to
        // change styleDialog.
        initFirst()

        _binding = bindingInflater.invoke(inflater, container, false)

        return requireNotNull(_binding).root
    }

    abstract fun initFirst();

    abstract fun initValue(savedInstanceState: Bundle?)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the binding is ready here.
        initValue(savedInstanceState)
    }

    protected fun setFullScreen() {
        // Android accepts requestWindowFeature only before the dialog's content is set, so this
        // must be called early.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog!!.window!!.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION") dialog!!.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    var gravityDialog: Int = Gravity.CENTER

    protected fun setMarginDialog(marginDialogValue: Int) {
        this.marginDialogValue = marginDialogValue
    }

    protected fun setTouchCancel(isTouchOutSideCancelable: Boolean) {
        // Sets the fragment's flag as well as the field; onStart passes both on to the dialog.
        isCancelable = isTouchOutSideCancelable
        this.isTouchOutSideCancelable = isTouchOutSideCancelable
    }

    override fun onStart() {
        super.onStart()
        if (mDialog!!.window != null) {
            mDialog!!.setCanceledOnTouchOutside(isTouchOutSideCancelable)
            mDialog!!.setCancelable(isCancelable)

            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            // A transparent inset shows as an empty margin around the content while the window
            // itself spans the width.
            val inset = InsetDrawable(colorDrawable, dpFromPx(context!!, marginDialogValue).toInt())
            mDialog!!.window!!.setBackgroundDrawable(inset)

            // The keyboard starts hidden even if a text field takes focus as the dialog opens.
            mDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Runs on every onStart, so the dialog re-reads gravityDialog and isDialogMatchParent
            // each time it comes back to the foreground.
            setHeightMatchParent(isDialogMatchParent)
        }
        if (isShowLoadingFirst) {
            showLoading()
        }
    }

    private fun setHeightMatchParent(isDialogMatchParent: Boolean) {
        if (mDialog!!.window != null) {
            // Window attributes are WindowManager.LayoutParams, so the cast to that type below
            // always succeeds.
            val layoutParams: ViewGroup.LayoutParams? = mDialog!!.window!!.attributes
            layoutParams!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (isDialogMatchParent) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            (layoutParams as WindowManager.LayoutParams).gravity = gravityDialog
            // Assigning the attributes back is what makes the window apply the changed size and
            // gravity.
            mDialog!!.window!!.attributes = layoutParams
        }
    }

    /**
     * Returns false while the fragment has no activity.
     */
    protected val isNetworkConnected: Boolean
        get() = activity?.let { NetworkUtils.isNetworkConnected(it.applicationContext) } ?: false

    /**
     * A null manager makes this a no-op; the fragment is added with no tag.
     */
    open fun show(manager: FragmentManager?) {
        manager?.let {
            super.show(it, null)
        }
    }

    // Auto hide keyboard if open
    protected fun hideKeyboard() {
        activity?.let {
            try {
                val inputManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // With no focused view, the !! throws and the catch swallows it, so nothing
                // happens.
                inputManager.hideSoftInputFromWindow(it.currentFocus!!.windowToken, 0)
            } catch (ignore: Exception) {
            }
        }
    }

    private fun showLoading() {
        mProgressDialog?.let {
            if (it.isShowing) {
                return
            }
        }

        hideLoading()

        // No dialog is shown while the fragment is being removed.
        if (!isRemoving) {
            // With no activity, mProgressDialog stays null and no dialog is shown.
            mProgressDialog = activity?.let {
                showLoadingDialog(it)
            }
        }
    }

    /**
     * Cancels the dialog but keeps the reference, so the next showLoading finds it not showing and
     * replaces it.
     */
    private fun hideLoading() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.cancel()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loading dialog belongs to the activity's window, so it goes with the fragment.
        hideLoading()
        _binding = null
    }
}
