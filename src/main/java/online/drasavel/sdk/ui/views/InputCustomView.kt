/*
 * Builds a form from a list of InputRegisterModel entries, then collects and checks its values.
 * setData picks a child view for each entry by typeInput: "RADIO" gives a RadioGroupCustomView,
 * "READTEXT" gives a CheckBoxCustomView, and anything else gives a TextInputCustomView. Each child
 * is appended to lnContainer in list order. Every text input gets a click listener that opens a
 * date picker bounded by its entry's minLength and maxLength and writes the chosen date back into
 * that input. getInputData and validateInput both walk the same container children in order.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.databinding.InputCustomViewBinding
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.toast

internal class InputCustomView : LinearLayout {
    private lateinit var binding: InputCustomViewBinding

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = InputCustomViewBinding.inflate(inflater, this, true)
    }

    /**
     * Parses minLength and maxLength as dd-MM-yyyy dates to bound the picker. The initial
     * selection uses the year, month and day parts taken from valueInput, and any empty part falls
     * back to the matching part of the maximum date. Any exception, such as an unparsable bound or
     * a non-numeric part, is caught and its message is shown as a toast instead of opening the
     * dialog.
     */
    private fun showDatePicker(view: TextInputCustomView, model: InputRegisterModel, manager: FragmentManager) {
        try {
            val pattern = "dd-MM-yyyy"
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())

            val calendarMax = Calendar.getInstance()
            val calendarMin = Calendar.getInstance()
            calendarMin.time = sdf.parse(model.minLength)
            calendarMax.time = sdf.parse(model.maxLength)

            val valueInput = model.valueInput
            val yearToShow = DateTimeUtilsSDK.getYearFromBirthDay(valueInput)
            val monthToShow = DateTimeUtilsSDK.getMonthFromBirthDay(valueInput)
            val dayToShow = DateTimeUtilsSDK.getDayFromBirthDay(valueInput)
            val resCalendar = Calendar.getInstance(Locale.getDefault())
            val year = if (yearToShow.isNotEmpty()) yearToShow.toInt() else calendarMax.get(Calendar.YEAR)
            // Calendar months are zero-based, so a stored month of 3 becomes 2 here.
            val month = if (monthToShow.isNotEmpty()) monthToShow.toInt() - 1 else calendarMax.get(Calendar.MONTH)
            val day = if (dayToShow.isNotEmpty()) dayToShow.toInt() else calendarMax.get(Calendar.DAY_OF_MONTH)

            resCalendar.set(Calendar.YEAR, year)
            resCalendar.set(Calendar.MONTH, month)
            resCalendar.set(Calendar.DAY_OF_MONTH, day)

            val datePicker = DatePickerDialog.newInstance({ _, year_, monthOfYear, dayOfMonth ->
                val dayOfMonthStr = if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"
                val monthOfYearStr = (monthOfYear + 1).let { if (it < 10) "0$it" else "$it" }
                view.text = "$dayOfMonthStr-$monthOfYearStr-$year_"
            }, resCalendar)

            datePicker.setOkColor(ContextCompat.getColor(context, R.color.colorMain))
            datePicker.setCancelColor(ContextCompat.getColor(context, R.color.colorBlack))
            datePicker.setAccentColor(ContextCompat.getColor(context, R.color.colorMain))
            datePicker.setMinDate(calendarMin)
            datePicker.setMaxDate(calendarMax)
            datePicker.setVersion(DatePickerDialog.Version.VERSION_1)
            datePicker.show(manager, "DatePickerDialog")
        } catch (e: Exception) {
            context.toast(e.message.checkNull())
        }
    }

    /**
     * Returns key-to-value pairs for text inputs and radio groups only; CheckBoxCustomView
     * children are not included. If two children share a key, the later one in the container
     * overwrites the earlier.
     */
    fun getInputData(): Map<String, String> {
        val kv: MutableMap<String, String> = mutableMapOf()

        binding.lnContainer.let { ln ->
            for (i in 0 until ln.childCount) {
                ln.getChildAt(i).apply {
                    if (this is TextInputCustomView) {
                        kv[this.keyInput] = this.text
                    } else if (this is RadioGroupCustomView) {
                        kv[this.getKey()] = this.getIndexValue()
                    }
                }
            }
        }

        return kv
    }

    /**
     * Each call appends to lnContainer without removing children added by earlier calls.
     */
    fun setData(inputRegister: List<InputRegisterModel>, childFragmentManager: FragmentManager) {
        inputRegister.forEach { data ->
            val isRadio = data.typeInput == "RADIO"
            val isCheckBox = data.typeInput == "READTEXT"

            if (isRadio) {
                val radioContainer = RadioGroupCustomView(context).apply { setData(data) }
                binding.lnContainer.addView(radioContainer)
            } else if (isCheckBox){
                val checkBoxContainer = CheckBoxCustomView(context).apply { setData(data) }
                binding.lnContainer.addView(checkBoxContainer)
            } else {
                val editText = TextInputCustomView(context).apply {
                    setTextInput(data)
                }

                // The listener captures this entry and this view, so the picker reads this entry's
                // bounds and writes only into this input.
                editText.setListener(object : TextInputCustomView.EventInputListener {
                    override fun onClickInput() {
                        showDatePicker(editText, data, childFragmentManager)
                    }
                })
                binding.lnContainer.addView(editText)
            }
        }
    }

    fun validateInput(): Boolean {
        binding.lnContainer.let { ln ->
            for (i in 0 until ln.childCount) {
                // Returns false at the first child that fails, so children after it are not
                // validated. Views of any other type count as valid.
                val isValid = when (val view = ln.getChildAt(i)) {
                    is TextInputCustomView -> view.validate()
                    is RadioGroupCustomView -> view.validate()
                    is CheckBoxCustomView -> view.validate()
                    else -> true
                }

                if (!isValid) return false
            }
        }

        return true
    }
}
