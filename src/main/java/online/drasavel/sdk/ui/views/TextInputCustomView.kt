/*
 * A form field built on LinearLayout that inflates its own layout, takes its settings from an
 * InputRegisterModel and checks its own value. setTextInput stores the model, then sets the
 * keyboard type, the starting text, the hint and the start icon. For "DATE" fields it also turns
 * taps on the edit box into calls to the listener. validate reads the stored model and the current
 * text, shows the first failing message both in tvDefaultHint and as a toast, and returns false.
 * When the value passes, it hides that message and returns true.
 */
package online.drasavel.sdk.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.TextInputCustomViewBinding
import online.drasavel.sdk.utils.ImageLoader
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.isEmail
import online.drasavel.sdk.utils.isPhoneNumber
import online.drasavel.sdk.utils.toast

class TextInputCustomView(context: Context) : LinearLayout(context) {
    private var listener: EventInputListener? = null
    private lateinit var binding: TextInputCustomViewBinding
    /**
     * Default model until setTextInput replaces it. keyInput, isDateInput and validate always read
     * whichever model is current.
     */
    private var inputRegister: InputRegisterModel = InputRegisterModel()

    init {
        initView(context)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initView(context: Context) {
        binding = TextInputCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun isDateInput(): Boolean {
        return inputRegister.typeInput == "DATE"
    }

    fun setListener(listener: EventInputListener?) {
        this.listener = listener
    }

    val keyInput: String
        get() = inputRegister.keyInput

    var text: String
        get() = binding.etDefault.text.toString().trim()
        set(value) {
            binding.etDefault.setText(value)
        }

    fun setTextInput(data: InputRegisterModel) {
        this.inputRegister = data
        // A date field is not typed into. Focus is turned off so no keyboard opens, and taps go to
        // the listener. The listener is read when the tap happens, so setListener may be called
        // before or after this method.
        if (isDateInput()) {
            binding.etDefault.isFocusable = false
            binding.etDefault.isClickable = false
            binding.etDefault.setOnClickListener {
                listener?.onClickInput()
            }
            binding.imvEnd.setImageResource(R.drawable.ic_calendar_gray)
        }
        binding.apply {
            // Any typeInput not listed here, "DATE" included, gets plain text input.
            if (data.typeInput == "NUMBER") etDefault.inputType = InputType.TYPE_CLASS_NUMBER
            else if (data.typeInput == "PHONENUMBER") etDefault.inputType =
                InputType.TYPE_CLASS_PHONE
            else if (data.typeInput == "EMAIL") etDefault.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else etDefault.inputType = InputType.TYPE_CLASS_TEXT
            etDefault.setText(data.valueInput)
            etDefault.hint = data.hintInput
            // An empty icon leaves the start image INVISIBLE, so it still takes up its space in
            // the layout.
            if(data.icon.isEmpty()) {
                imvStart.visibility = View.INVISIBLE
                elDefault.startIconDrawable = null
            } else
                ImageLoader.loadImage(data.icon, imvStart)
        }
    }

    fun validate(): Boolean {
        val typeInput = inputRegister.typeInput
        val requireInput = inputRegister.requireInput
        val value = binding.etDefault.text.toString().checkNull()
        val hintInput = inputRegister.hintInput
        // Counts the raw characters in the box, spaces included, unlike the text getter, which
        // trims them.
        val length = binding.etDefault.length()
        val minLength = inputRegister.minLength
        val maxLength = inputRegister.maxLength
        // The required check runs first, and only requireInput == 1 marks the field as required. A
        // date field gets the "choose" wording and any other field gets the "enter" wording.
        if (requireInput == 1 && TextUtils.isEmpty(value)) {
            if (isDateInput()) {
                binding.tvDefaultHint.visibility = View.VISIBLE
                binding.tvDefaultHint.text =
                    context.getString(R.string.please_choose) + " " + hintInput
                context.toast(
                    context.getString(R.string.please_choose) + " " + hintInput
                )
            } else {
                binding.tvDefaultHint.visibility = View.VISIBLE
                binding.tvDefaultHint.text =
                    context.getString(R.string.please_enter) + " " + hintInput
                context.toast(
                    context.getString(R.string.please_enter) + " " + hintInput
                )
            }
            return false
        } else if (!value.isEmpty() && !isDateInput()) {
            if (length < minLength.toInt() || length > maxLength.toInt()) {
                binding.tvDefaultHint.visibility = View.VISIBLE
                binding.tvDefaultHint.text = "$hintInput dài $minLength-$maxLength ký tự"
                context.toast("$hintInput dài $minLength-$maxLength ký tự")
                return false
            } else if (typeInput == "PHONENUMBER" && !isPhoneNumber(value)) {
                binding.tvDefaultHint.visibility = View.VISIBLE
                binding.tvDefaultHint.text =
                    context.getString(R.string.phone_number_not_invalid)
                context.toast(
                    context.getString(R.string.phone_number_not_invalid)
                )
                return false
            } else if (typeInput == "EMAIL" && !isEmail(value)) {
                binding.tvDefaultHint.visibility = View.VISIBLE
                binding.tvDefaultHint.text =
                    context.getString(R.string.email_not_invalid)
                context.toast(context.getString(R.string.email_not_invalid))
                return false
            }
            // Every check passed, so any message left from an earlier failed validate is hidden.
            binding.tvDefaultHint.visibility = View.INVISIBLE
        } else {
            binding.tvDefaultHint.visibility = View.INVISIBLE
        }
        return true
    }

    /**
     * Callback fired when a "DATE" field is tapped.
     */
    interface EventInputListener {
        fun onClickInput()
    }
}
