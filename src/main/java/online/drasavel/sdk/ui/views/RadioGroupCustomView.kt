/*
 * Shows a hint label and a radio group whose options come from a JSON array of strings, one
 * RadioButton per entry, and reports the chosen option to a form. Until setData runs, getKey and
 * validate work on a fresh InputRegisterModel. validate reads the required flag and calls
 * getIndexValue to decide whether to warn with a toast.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton

import online.drasavel.sdk.SdkResources
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.RadioGroupCustomViewBinding
import online.drasavel.sdk.utils.toast

import org.json.JSONArray

class RadioGroupCustomView(context: Context) : LinearLayout(context) {
    private lateinit var binding: RadioGroupCustomViewBinding

    /**
     * Starts as a default model so getKey and validate can run before setData, which replaces it
     * as a whole.
     */
    private var inputRegister = InputRegisterModel()

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = RadioGroupCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Returns the checked button's label, or an empty string when the lookup or the read throws,
     * such as when no button is checked; validate treats empty as no choice.
     */
    fun getIndexValue(): String {
        return try {
            val radioButtonID = binding.rdgDefault.checkedRadioButtonId
            val radioButton = binding.rdgDefault.findViewById<RadioButton>(radioButtonID)
            radioButton.text.toString()
        } catch (e: Exception) {
            ""
        }
    }

    fun getKey(): String {
        return inputRegister.keyInput
    }

    fun setData(data: InputRegisterModel) {
        this.inputRegister = data
        binding.tvHintInput.text = data.hintInput
        try {
            // All values are collected into list before any button is created, so a bad entry part
            // way through the array adds no buttons at all, and text that is not a JSON array
            // leaves the group empty.
            val dataList = JSONArray(data.data)
            val list: MutableList<String> = ArrayList()
            for (i in 0 until dataList.length()) {
                list.add(dataList.getString(i))
            }
            list.forEach {
                val rbn = RadioButton(context)
                val params = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                params.setMargins(10, 0, 10, 0)
                rbn.layoutParams = params
                rbn.text = it
                rbn.tag = it
                rbn.setOnCheckedChangeListener { _, _ -> }
                binding.rdgDefault.addView(rbn)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun validate(): Boolean {
        // Only requireInput equal to 1 makes a choice mandatory: with requireInput 1 and nothing
        // checked, the toast shows the please_choose text, a space and the hint, and the method
        // returns false.
        if (inputRegister.requireInput == 1 && getIndexValue().isEmpty()) {
            context.toast(context.getString(SdkResources.string.please_choose) + " " + inputRegister.hintInput)
            return false
        }
        return true
    }
}
