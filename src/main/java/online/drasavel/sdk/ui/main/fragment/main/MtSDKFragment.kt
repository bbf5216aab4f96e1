/*
 * Shows a payment-method picker built from a TransactionModel passed as JSON in the arguments, and
 * reports the outcome to the parent fragment manager as an "MT_RESULT" fragment result. initValue
 * creates the adapter first, because initData calls setIdChecked and setData on it. The chosen
 * method lives in idChecked, name, str and am; these are seeded from the method flagged selected
 * and then overwritten by list clicks. Confirm sends them only when all are filled. A one-second
 * delayed check reveals the list and is cancelled in onDestroyView.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.MethodModel
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.databinding.FragmentMtSdkBinding
import online.drasavel.sdk.ui.adapter.AdapterRCVDialog
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.utils.ImageLoader
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.formatMoney
import online.drasavel.sdk.utils.removeNonNumeric
import online.drasavel.sdk.utils.toast

@Suppress("PrivatePropertyName", "DEPRECATION")
class MtSDKFragment : BaseFragmentSDK<FragmentMtSdkBinding>(), View.OnClickListener {
    /**
     * Zero means no method chosen, and the confirm button refuses to proceed while it stays zero.
     */
    var idChecked = 0
    var name = ""
    var str = ""
    var am = 0L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The parent must read the same bundle keys; failure calls rely on the defaults, so they carry
     * empty strings and a zero amount.
     */
    private fun handleResultMt(
        isSuccess: Boolean = false,
        message: String? = "",
        str: String = "",
        name: String = "",
        am: Long = 0L,
    ) {
        val bundle = Bundle().apply {
            putBoolean("keyIsSuccess", isSuccess)
            putString("keyMessage", message)
            putString("keyName", name)
            putString("keyStr", str)
            putLong("keyAm", am)
        }
        parentFragmentManager.setFragmentResult("MT_RESULT", bundle)
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        // Expects the "keyData" JSON written by newInstance.
        val data: TransactionModel = Gson().fromJson(
            arguments?.getString("keyData"),
            object : TypeToken<TransactionModel>() {}.type
        )
        initData(data)
        // Runs on the main looper after 1000 ms, swapping the loading layout for the list only
        // when chDr is present; otherwise it posts an error result.
        handler.postDelayed({
            if (data.chDr != null) {
                binding.layoutLoadingMethod.visibility = View.INVISIBLE
                binding.recycleView.visibility = View.VISIBLE
            } else {
                handleResultMt(false, getString(R.string.there_was_an_error))
            }
        }, 1000)
    }


    @SuppressLint("SetTextI18n")
    private fun initData(responseModel: TransactionModel) {
        // Uses the host application's label, passed through checkNull, for the app name text.
        val nameApp = context?.applicationInfo?.let {
            context?.packageManager?.getApplicationLabel(it)
        }.toString().checkNull()
        if (responseModel.chDr != null) {
            var amount = "0"
            // Takes the first method whose selected flag is 1; if none matches, amount stays "0"
            // and the selection fields keep their earlier values.
            val method = responseModel.chDr.mth.find {
                it.selected == 1
            }
            if (method != null) {
                idChecked = method.id
                name = method.name
                str = method.url
                adapter.setIdChecked(method.id)
                amount = method.am
            }
            // The raw amount string goes to tvAm unchanged, while its numeric Long form, formatted
            // with a " VNĐ" suffix, goes to tvName.
            am = amount.removeNonNumeric()
            ImageLoader.loadImage(responseModel.chDr.ic, binding.imvApp)
            binding.tvName.text = "Gói ${am.toString().formatMoney(" VNĐ")}"
            binding.tvAm.text = amount
            binding.tvAppName.text = nameApp
            adapter.setData(responseModel.chDr.mth)
        } else {
            handleResultMt(isSuccess = false, message = getString(R.string.there_was_an_error))
        }
    }

    private fun initEventClick() {
        binding.apply {
            imvClose.setOnClickListener(this@MtSDKFragment)
            btnConfirm.setOnClickListener(this@MtSDKFragment)
            // Tapping the area around the panel cancels the payment.
            layoutClose.setOnClickListener {
                handleResultMt(isSuccess = false, message = getString(R.string.payment_has_been_canceled))
            }
            // Consumes clicks so they do not reach the views behind the panel
            layoutMethod.setOnClickListener {

            }
        }
    }

    private lateinit var adapter: AdapterRCVDialog

    private fun initRCV() {
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.setHasFixedSize(true)
        // The adapter is built before init runs, so it starts with idChecked still 0; init later
        // marks the preselected method through setIdChecked.
        adapter = AdapterRCVDialog(requireContext(), idChecked, object : AdapterRCVDialog.EventRecyclerView {
            // Each selection replaces all four selection fields and refreshes both amount labels
            // the same way initData does.
            override fun onItemSelected(data: MethodModel, position: Int) {
                idChecked = data.id
                name = data.name
                str = data.url
                am = data.am.removeNonNumeric()
                binding.tvName.text = "Gói ${am.toString().formatMoney(" VNĐ")}"
                binding.tvAm.text = data.am
            }
        })
        binding.recycleView.adapter = adapter
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMtSdkBinding
        get() = FragmentMtSdkBinding::inflate


    override fun initValue(view: View, savedInstanceState: Bundle?) {
        initRCV()
        init()
        initEventClick()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvClose -> {
                handleResultMt(isSuccess = false, message = getString(R.string.payment_has_been_canceled))
            }

            R.id.btnConfirm -> {
                // Confirm succeeds only with a non-zero id plus non-empty url and name after
                // checkNull; otherwise a toast asks the user to pick a method.
                if (idChecked != 0 && str.checkNull().isNotEmpty() && name.checkNull().isNotEmpty()) {
                    handleResultMt(isSuccess = true, str = str, name = name, am = am)
                } else {
                    toast(getString(R.string.you_have_not_selected_a_payment_method))
                }
            }
        }
    }

    companion object {
        /**
         * Serializes the model into the arguments so it survives fragment recreation; init parses
         * it back.
         */
        fun newInstance(data: TransactionModel) =
            MtSDKFragment().apply {
                arguments = Bundle().apply {
                    putString("keyData", Gson().toJson(data))
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending delayed check so it cannot touch the binding after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Check orientation
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val layoutMobile = view.findViewById<ConstraintLayout>(R.id.layoutMethod)
            // Change width to 79% of the screen width
            val width = (resources.displayMetrics.widthPixels * 0.79).toInt()
            val params = layoutMobile.layoutParams
            params.width = width
            layoutMobile.layoutParams = params
        }
    }

}
