package app.parcel.factory

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import dialog.R as DialogR
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Month-and-year picker dialog, written from its listeners: the year and month pickers edit
 * [calendar] through DateValueChangeListener (kind 0 the year, kind 1 the month index) and then
 * call [updatePickers]; OK sends the calendar's time through DatePickerClickListener kind 0, and
 * cancel only closes (kind 1). It shows the month_year_picker_header_layout the month/year picker
 * of this package inflates.
 */
class DatePickerFragment : DialogFragment() {

    /** The month and year being picked; it starts at now. */
    @JvmField
    val calendar: Calendar = Calendar.getInstance()

    private var monthTextView: TextView? = null
    private var yearTextView: TextView? = null
    private var monthPicker: NumberPicker? = null
    private var yearPicker: NumberPicker? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.month_year_picker_header_layout, null)
        monthTextView = view.findViewById(R.id.month_tv)
        yearTextView = view.findViewById(R.id.year_tv)

        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        yearPicker = view.findViewById<NumberPicker>(R.id.year_picker).apply {
            // Chosen range: the listeners give none, so a century either side of this year.
            minValue = currentYear - YEAR_SPAN
            maxValue = currentYear + YEAR_SPAN
            wrapSelectorWheel = false
            setOnValueChangedListener(DateValueChangeListener(this@DatePickerFragment, 0))
        }
        monthPicker = view.findViewById<NumberPicker>(R.id.month_picker).apply {
            // Values are month indexes (Calendar.MONTH), as DateValueChangeListener kind 1 adds them.
            minValue = 0
            maxValue = 11
            displayedValues = DateFormatSymbols.getInstance().months.copyOfRange(0, 12)
            setOnValueChangedListener(DateValueChangeListener(this@DatePickerFragment, 1))
        }
        updatePickers()

        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(DialogR.string.platform_core_action_ok, DatePickerClickListener(this, 0))
            .setNegativeButton(DialogR.string.platform_core_action_cancel, DatePickerClickListener(this, 1))
            .create()
    }

    /** Shows [calendar] in both pickers and in the month and year headers. */
    fun updatePickers() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        yearPicker?.let { picker ->
            // A year the listeners rolled past the range widens it, so the picker still shows it.
            if (year < picker.minValue) picker.minValue = year
            if (year > picker.maxValue) picker.maxValue = year
            picker.value = year
        }
        monthPicker?.value = month
        monthTextView?.text = DateFormatSymbols.getInstance().months[month]
        yearTextView?.text = year.toString()
    }

    private companion object {
        const val YEAR_SPAN = 100
    }
}
