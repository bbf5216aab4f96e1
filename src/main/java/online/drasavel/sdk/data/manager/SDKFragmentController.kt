/*
 * Runs a two-step payment flow of fragments inside the host activity. setData opens the first
 * fragment with the transaction, and its "MT_RESULT" either opens the second fragment with the
 * returned name and string or ends the flow as a failure. The second fragment reports on
 * "FRAGMENT_SDK_RESULT", which pops it and passes the outcome on. Every outcome reaches
 * EventFragment through handleResult on the shared handler, and handleIntent sends deep-link
 * results to any SDKFragment on the back stack. onDestroy clears all pending handler callbacks, so
 * nothing is delivered after it.
 */
package online.drasavel.sdk.data.manager

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.fragment.main.MtSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.SDKFragment
import online.drasavel.sdk.utils.AppMessage

/**
 * The amount, name and str fields hold what the first fragment returned; they are later read to
 * build the second fragment, to choose the back-press behaviour and to fill onSuccess.
 */
class SDKFragmentController(
    private val activity: AppCompatActivity,
    private val handler: Handler,
    private val listener: EventFragment
) {
    private var amount: Long = 0
    private var fragmentCurrent: Fragment? = null
    private var transactionModel = TransactionModel()
    private var name: String = ""
    private var str = ""

    init {
        activity.supportFragmentManager.addOnBackStackChangedListener { updateFragmentCurrent() }
        // Both listeners use the activity as lifecycle owner, so results are delivered only while
        // it is at least started.
        initFragmentResultListener()
    }

    interface EventFragment {
        fun onSuccess(amount: Long)
        fun onFailed(message: String, isCallAgain: Boolean = false)
    }


    private fun cancelTransaction() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            // repeat reads the count once, and each pop runs at once, so 2 entries means exactly
            // two pops and an empty stack.
            repeat(activity.supportFragmentManager.backStackEntryCount) {
                activity.supportFragmentManager.popBackStackImmediate()
            }
        }

        // Cancellation is always reported as a failure that should not be retried.
        handleResult(
            false,
            activity.getString(R.string.payment_has_been_canceled),
            false
        )
    }

    private fun handleResult(
        isSuccess: Boolean = false,
        message: String = "",
        isCallAgain: Boolean = false
    ) {
        // Delivery waits 400 ms on the handler, so it comes after any pops the caller has just
        // made, and onDestroy can drop it.
        handler.postDelayed({
            if (isSuccess) {
                listener.onSuccess(amount)
            } else {
                listener.onFailed(message, isCallAgain)
            }
        }, 400)
    }

    private fun initFragmentResultListener() {
        activity.supportFragmentManager.setFragmentResultListener(
            "MT_RESULT",
            activity
        ) { _: String, result: Bundle ->
            val isSuccess = result.getBoolean("keyIsSuccess", false)
            val message = result.getString(
                "keyMessage",
                activity.getString(R.string.there_was_an_error)
            )
            // Missing keys fall back to empty strings, and amount falls back to 0, which is the
            // value onSuccess would receive.
            name = result.getString("keyName", "")
            str = result.getString("keyStr", "")
            amount = result.getLong("keyAm")

            // The first fragment is popped before the branch, so on success the second fragment
            // takes its place instead of stacking on top of it.
            closeFragment()

            // Success alone is not enough: name and str must both be non-empty, or the returned
            // message (or the default error text) is reported.
            if (isSuccess && str.isNotEmpty() && name.isNotEmpty()) {
                openFragment("keyFragmentSDK")
            } else {
                handleResult(
                    false,
                    message,
                    false
                )
            }
        }

        activity.supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_SDK_RESULT",
            activity
        ) { _: String, result: Bundle ->
            val isSuccess = result.getBoolean("keyIsSuccess", false)
            val isCallAgain = result.getBoolean("keyIsCallAgain", false)
            val message = result.getString("keyMessage", "")
            // The top entry is popped before its flags are passed on unchanged.
            activity.supportFragmentManager.popBackStackImmediate()
            handleResult(isSuccess, message, isCallAgain)
        }
    }

    /**
     * Any key other than the two known ones leaves fragmentCurrent null, so no transaction is made
     * and an unspecified-request failure is reported.
     */
    private fun openFragment(fragmentKey: String) {
        fragmentCurrent = null
        when (fragmentKey) {
            "keytMt" -> fragmentCurrent =  MtSDKFragment.newInstance(transactionModel)
            "keyFragmentSDK" -> fragmentCurrent = SDKFragment.newInstance(name, str)
        }

        val transaction = fragmentCurrent?.run {
            this@SDKFragmentController.activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down
                )
                // The simple class name serves as both fragment tag and back stack entry name;
                // updateFragmentCurrent and sendResult depend on this to find the fragment again.
                add(R.id.frmContainer, this@run, this@run.javaClass.simpleName)
                addToBackStack(this@run.javaClass.simpleName)
                emptyMap<String, View>().forEach { (key, value) ->
                    ViewCompat.setTransitionName(value, key)
                    addSharedElement(value, key)
                }
                commit()
            }
        }

        if (transaction == null) {
            handleResult(
                false,
                activity.getString(R.string.unspecified_request),
                false
            )
        }
    }

    private fun sendResult(
        isSuccess: Boolean,
        message: String = ""
    ) {
        // After one second, walks every back stack entry, finds its fragment by using the entry
        // name as tag, and hands the result only to SDKFragment instances.
        handler.postDelayed({
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                for (i in 0 until activity.supportFragmentManager.backStackEntryCount) {
                    val backStackEntry = activity.supportFragmentManager.getBackStackEntryAt(i)
                    val fragment = activity.supportFragmentManager.findFragmentByTag(backStackEntry.name)

                    when (fragment) {
                        is SDKFragment -> fragment.handleResultFragment(isSuccess, message)
                    }
                }
            }
        }, 1000)
    }

    fun closeFragment() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * fragmentCurrent follows the top entry; when the stack empties, it keeps its last value.
     */
    private fun updateFragmentCurrent() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            fragmentCurrent = activity.supportFragmentManager.findFragmentByTag(
                activity.supportFragmentManager.getBackStackEntryAt(activity.supportFragmentManager.backStackEntryCount - 1).name
            )
        }
    }

    fun handleBackPressed() {
        // Only the name "QR Code" asks for confirmation first, and the cancel then runs on
        // confirm; any other name cancels at once.
        if(name == "QR Code") {
            AppMessage.ShowMessageConfirm(activity).apply {
                title = activity.getString(R.string.notification)
                message = activity.getString(R.string.note_cancel_qr_code)

                listener = object : AppMessage.EventMessage {
                    override fun onClickConfirm() {
                        super.onClickConfirm()
                        cancelTransaction()
                    }
                }
                show()
            }
        } else {
            cancelTransaction()
        }

    }

    fun handleIntent(intent: Intent?) {
        val data = intent?.data

        // Only links whose scheme equals the game's package name count, and hosts other than the
        // two known ones are ignored.
        if (data != null && data.scheme == SDKManager.packageNameGame) {
            if (data.host == "p_mm_success") {
                sendResult(true)
            } else if (data.host == "p_mm_error") {
                sendResult(false)
            }
        }
    }

    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }

    fun setData(data: TransactionModel) {
        // The transaction must be stored first, because openFragment reads it to build the first
        // fragment.
        this.transactionModel = data
        openFragment("keytMt")
    }

}
