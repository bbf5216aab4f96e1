/*
 * Hosts a loading view that opens the string passed in the arguments through MyFragmentView and
 * reports every outcome to the parent fragment manager as a result bundle under
 * "FRAGMENT_SDK_RESULT". initValue builds MyFragmentView with its callbacks, then starts the load,
 * then wires the clicks. When the view reports a result, the panel slides down, shrinks to the
 * collapsed height and shows the processing layout. One second later it shows either the success
 * tick or the fail layout. The shared main-thread handler holds these delayed steps and is cleared
 * in onDestroyView.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.constraintlayout.widget.ConstraintLayout

import online.drasavel.sdk.R
import online.drasavel.sdk.databinding.FragmentSdkBinding
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.views.MyFragmentView
import online.drasavel.sdk.utils.AppMessage

class SDKFragment : BaseFragmentSDK<FragmentSdkBinding>(), View.OnClickListener {
    /**
     * Runs the delayed result display and the delayed copy-button hiding on the main thread;
     * onDestroyView drops any pending tasks so they never touch a destroyed binding.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Taken from the "keyName" argument; cancelTransaction compares it with "QR Code" to decide
     * whether cancelling needs confirmation, and onFail clears it.
     */
    var name = ""
    private lateinit var fragment: MyFragmentView

    companion object {
        /**
         * Puts name under "keyName" and the string to load under "keyStr", the keys that init
         * reads back.
         */
        fun newInstance(name: String, str: String): SDKFragment {
            val selectMethodFragment = SDKFragment()
            val bundle = Bundle()
            bundle.putString("keyName", name)
            bundle.putString("keyStr", str)
            selectMethodFragment.arguments = bundle
            return selectMethodFragment
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSdkBinding
        get() = FragmentSdkBinding::inflate

    /**
     * Hides the loading layer, then slides the panel down by toYDelta over 400 ms. When the slide
     * ends, the panel collapses, the processing layout shows, and the success or fail screen
     * follows 1000 ms later.
     */
    fun handleResultFragment(isSuccess: Boolean, message: String) {
        binding.layoutLoading.visibility = View.INVISIBLE
        val animation = TranslateAnimation(
            0f, 0f,0f,
            toYDelta())
        animation.duration = 400
        // fillAfter keeps the panel at its slid-down position until collapsedFragmentView resizes
        // it and clears the animation, so it does not jump back up in between.
        animation.fillAfter = true
        binding.layoutFragmentView.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.fragmentView.visibility = View.INVISIBLE
            }
            override fun onAnimationEnd(animation: Animation) {
                collapsedFragmentView()
                onProcessing()
                handler.postDelayed({
                    if (isSuccess) {
                        onSuccess(message)
                    } else {
                        onFail(message)
                    }
                }, 1000)
            }
            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    /**
     * This is how far the panel's height will shrink. For example, a 1600 px panel with a 400 px
     * collapsed height gives a 1200 px slide.
     */
    private fun toYDelta(): Float {
        val smallToHeight = resources.getDimensionPixelSize(R.dimen.collapsed_height)
        return (binding.layoutFragmentView.height - smallToHeight).toFloat()
    }

    private fun collapsedFragmentView() {
        val layoutFragment = binding.layoutFragmentView
        val layoutParams = layoutFragment.layoutParams
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.collapsed_height)
        layoutFragment.layoutParams = layoutParams
        layoutFragment.requestLayout()
        // Clearing the animation removes the fillAfter offset once the new collapsed height is in
        // place.
        layoutFragment.clearAnimation()
    }

    private fun onFail(message: String) {
        name = ""
        updateUI(binding.layoutFail, binding.fragmentView, binding.layoutProcessing)
        if (message.isNotEmpty()) {
            binding.tvDescription.text = message
        }
    }

    /**
     * Hides each view in gone with GONE, so it takes no layout space, then shows visible.
     */
    private fun updateUI(visible: View, vararg gone: View) {
        for (view in gone) {
            view.visibility = View.GONE
        }
        visible.visibility = View.VISIBLE
    }

    private fun onProcessing() {
        updateUI(binding.layoutResult, binding.fragmentView, binding.imvClose, binding.layoutLoading)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        val arguments = arguments
        val url = arguments?.getString("keyStr")
        name = arguments?.getString("keyName").toString()

        url?.let {
            if (it.isNotEmpty()) {
                fragment.loadFragment(it)
            } else {
                val errorMessage = getString(R.string.there_was_an_error)
                returnResult(false, false, errorMessage)
            }
        } ?: run {
            val errorResultAction = {
                val errorMessage = getString(R.string.there_was_an_error)
                returnResult(false, false, errorMessage)
            }
        }
    }

    private fun onSuccess(message: String) {
        // Assumes imvDone holds an AnimatedVectorDrawable; the success result is returned only
        // after its animation finishes, so the tick is seen first.
        val animateVisible = binding.imvDone.drawable as AnimatedVectorDrawable
        updateUI(binding.layoutSuccess, binding.layoutProcessing)
        animateVisible.registerAnimationCallback(object : Animatable2.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)
                returnResult(true, false, message)
            }
        })
        animateVisible.start()
    }

    /**
     * Sizes the panel from the screen: the height is always 90% of the screen height, and the
     * width is set to 79% of the screen width only in landscape. For example, a 2340x1080
     * landscape screen gives 1848x972.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = view.findViewById<ConstraintLayout>(R.id.layoutFragmentView)
        val layoutParamsChild = container.layoutParams

        val displayMetrics = this.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        val newWidth = (screenWidth * 0.79).toInt()
        val newHeight = (screenHeight * 0.9).toInt()

        val isLandscape = (this.resources.configuration.orientation
                == Configuration.ORIENTATION_LANDSCAPE)
        if (isLandscape) {
            layoutParamsChild.width = newWidth
        }

        layoutParamsChild.height = newHeight
        container.layoutParams = layoutParamsChild
    }

    /**
     * The order matters: init calls fragment.loadFragment, so initFragment must run first to set
     * the lateinit field.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        initFragment()
        init()
        initEventClick()
    }

    private fun initEventClick() {
        binding.imvClose.setOnClickListener(this)
        binding.btnTryAgain.setOnClickListener(this)
        binding.layoutClose.setOnClickListener{
            cancelTransaction()
        }
        binding.layoutFragmentView.setOnClickListener {

        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvClose -> {
                cancelTransaction()
            }
            R.id.btnTryAgain -> {
                // Try-again is the only path that sends isCallAgain as true, with no message.
                returnResult(false, true)
            }
        }
    }

    /**
     * For "QR Code" a confirmation dialog appears, and the cancel result is sent only if the user
     * confirms; any other name cancels at once.
     */
    private fun cancelTransaction() {
        when (name) {
            "QR Code" -> {
                val confirm = AppMessage.ShowMessageConfirm(paymentActivity)
                confirm.setTitle(getString(R.string.notification))
                confirm.setMessage(getString(R.string.note_cancel_qr_code))
                confirm.setListener(object : AppMessage.EventMessage{
                    override fun onClickConfirm() {
                        super.onClickConfirm()
                        val errorMessage = getString(R.string.payment_has_been_canceled)
                        returnResult(false, false, errorMessage)
                    }
                })
                confirm.show()
            }
            else -> {
                val errorMessage = getString(R.string.payment_has_been_canceled)
                returnResult(false, false, errorMessage)
            }
        }
    }

    /**
     * The parent reads keyIsSuccess, keyIsCallAgain and keyMessage from this bundle. The message
     * defaults to an empty string and the call-again flag to false.
     */
    private fun returnResult(isSuccess: Boolean, isCallAgain: Boolean = false, message: String = "") {
        val result = Bundle()
        result.putBoolean("keyIsSuccess", isSuccess)
        result.putBoolean("keyIsCallAgain", isCallAgain)
        result.putString("keyMessage", message)
        parentFragmentManager.setFragmentResult("FRAGMENT_SDK_RESULT", result)
    }

    private fun initFragment() {
        fragment = MyFragmentView(activity, binding.fragmentView, binding.layoutLoading, object :
            MyFragmentView.EventLoadMyFragment {
            override fun onLoadFragment(url: String) {
                // Each callback first checks that the fragment is still added and the activity not
                // destroyed, because these callbacks can arrive after the screen is gone.
                if (!isAdded) return
                activity?.let {
                    if (it.isDestroyed) return
                    fragment.loadFragment(url)
                }
            }

            override fun onLoadFragmentError() {
                activity?.let { activity ->
                    if (isAdded && !activity.isFinishing && !activity.isDestroyed) {
                        // If reading the string resource throws, the catch still sends a failure
                        // result, using a literal English message instead.
                        try {
                            returnResult(false, false, activity.getString(R.string.there_was_an_error)) // Message error
                        } catch (e: Exception) {
                            returnResult(false, false, "There was an error")
                        }
                    }
                }
            }

            override fun onFragmentResult(isSuccess: Boolean, message: String) {
                if (!isAdded) return
                activity?.let {
                    if (it.isDestroyed) return
                    handleResultFragment(isSuccess, message)
                }
            }

            override fun onFragmentSetupComplete() {
                // After setup completes, the copy button is hidden 2500 ms later, but only if the
                // fragment is still attached, not being removed, and its activity is neither
                // finishing nor destroyed.
                handler.postDelayed({
                    if (!isAdded || isRemoving) return@postDelayed
                    activity?.let {activity ->
                        if (activity.isFinishing || activity.isDestroyed) return@postDelayed
                        fragment.hideButtonCopy()
                    }
                }, 2500)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending callback and message on this handler, including the
        // one-second result step and the copy-button hiding.
        handler.removeCallbacksAndMessages(null)
    }
}
