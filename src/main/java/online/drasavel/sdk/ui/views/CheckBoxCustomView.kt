/*
 * Shows one checkbox with an HTML text label built from an InputRegisterModel, and reports whether
 * a required agreement was given. setData stores the model, renders its text with tappable links
 * and pre-checks the box. getKey, isChecked and validate then read that stored model and the
 * checkbox state.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.LinearLayout
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.CheckBoxCustomViewBinding
import online.drasavel.sdk.utils.toast

internal class CheckBoxCustomView(context: Context) : LinearLayout(context) {
    private lateinit var binding: CheckBoxCustomViewBinding
    /**
     * setData replaces this model. Until then, getKey and validate read a default-constructed
     * model.
     */
    private var inputRegister: InputRegisterModel = InputRegisterModel()

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = CheckBoxCustomViewBinding.inflate(inflater, this, true)
    }

    fun getKey(): String {
        return inputRegister.keyInput
    }

    fun isChecked(): Boolean {
        return binding.cbReadText.isChecked
    }

    fun setData(data: InputRegisterModel) {
        this.inputRegister = data

        // Strip the surrounding quote characters and remove backslashes
        val clearHtml = data.data.drop(1)
            .dropLast(1)
            .replace("\\", "")

        binding.apply {
            tvReadText.text = Html.fromHtml(clearHtml, Html.FROM_HTML_MODE_LEGACY)
            tvReadText.isClickable = true
            // LinkMovementMethod makes the links in the rendered HTML respond to taps.
            tvReadText.movementMethod = LinkMovementMethod.getInstance()
            cbReadText.isChecked = true
        }
    }

    fun validate(): Boolean {
        // Only a model whose requireInput equals 1 can fail. An unchecked optional box passes.
        if (inputRegister.requireInput == 1 && !isChecked()) {
            val msg = context.getString(R.string.please_agree_to_the_terms)
            context.toast(msg)
            return false
        }

        return true
    }
}
