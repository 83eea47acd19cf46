/*
 * Shows a dialog with two wheel pickers for choosing a month and a year and hands the first day of
 * the chosen month to a listener fragment. onCreateDialog reads the optional range and initial
 * value from PickerArgs, fills the shared calendar field, and wires both pickers so each change
 * writes into that calendar and refreshes the month and year header texts. The OK button copies
 * month and year from the calendar into a fresh Calendar set to day one. onStart and onViewCreated
 * then restyle the buttons and size the window once the dialog exists.
 */
package app.parcel.factory

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo.IME_ACTION_GO
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import logging.wrapClassOf
import app.util.date.formatDateWithLocale
import app.util.date.parseDateStrict
import app.util.DateFormatter
import auth.core.LocaleManager
import dialog.BaseDialog
import dialog.R as DialogR
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import payments.PaymentsSdk

class MonthYearPickerDialogFragment : BaseDialog() {
    /**
     * Working selection shared by both pickers, the headers and the OK handler; it starts at the
     * current moment.
     */
    private val calendar = Calendar.getInstance()

    private lateinit var monthTextView: TextView
    private lateinit var yearTextView: TextView

    /**
     * Set only when initialValue parses; it then overrides the calendar before the pickers take
     * their values.
     */
    private var selectedDate: Date? = null

    /**
     * Year bounds for the year picker, filled in onCreateDialog before the picker reads them.
     */
    private var minYear = 0
    private var maxYear = 0

    /**
     * The `as` cast throws if the base arguments are some other type.
     */
    override val args: PickerArgs by lazy { super.args as PickerArgs }

    /**
     * The month name uses the standalone "LLLL" pattern in the app's chosen locale rather than the
     * device default, so headers match the picker labels.
     */
    private fun updateHeaders() {
        val locale = (PaymentsSdk.getComponent().localeManager as LocaleManager).readLocale()
        monthTextView.text = calendar.time.formatDateWithLocale("LLLL", locale.toLocale())
        yearTextView.text = calendar.get(Calendar.YEAR).toString()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.month_year_picker_header_layout, null)

        builder.setView(dialogView)

        monthTextView = dialogView.findViewById(R.id.month_tv)
        yearTextView = dialogView.findViewById(R.id.year_tv)
        updateHeaders()

        val date = args.initialValue
        val minDate = args.minDate
        val maxDate = args.maxDate

        // The range comes from the given dates only when both exist; only their years are used,
        // and the calendar's year is clamped into that span.
        if (minDate != null && maxDate != null) {
            val minCalendar = GregorianCalendar()
            minCalendar.time = minDate
            minYear = minCalendar.get(Calendar.YEAR)
            minCalendar.time = maxDate
            maxYear = minCalendar.get(Calendar.YEAR)
            if (calendar.get(Calendar.YEAR) < minYear) {
                calendar.set(Calendar.YEAR, minYear)
            } else if (calendar.get(Calendar.YEAR) > maxYear) {
                calendar.set(Calendar.YEAR, maxYear)
            }
        } else {
            val gregorianCalendar = GregorianCalendar()
            // Calendar.MONTH is zero-based, so values above 6 mean August to December. For MONTH 8
            // of year Y the range is Y to Y+1; for MONTH 3 it is Y-1 to Y.
            if (gregorianCalendar[Calendar.MONTH] > 6) {
                minYear = gregorianCalendar.get(Calendar.YEAR)
                maxYear = gregorianCalendar.get(Calendar.YEAR) + 1
            } else {
                minYear = gregorianCalendar.get(Calendar.YEAR) - 1
                maxYear = gregorianCalendar.get(Calendar.YEAR)
            }
        }

        if (!date.isNullOrEmpty()) {
            try {
                // Expects a two-digit month followed by a four-digit year; a parse failure is
                // printed and the calendar keeps its current value.
                selectedDate = date.parseDateStrict("MMyyyy")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        selectedDate?.let { calendar.time = it }

        val yearPicker = dialogView.findViewById<NumberPicker>(R.id.year_picker)
        yearPicker.minValue = minYear
        yearPicker.maxValue = maxYear
        // Disabling wrap stops the wheel jumping from the last year back to the first.
        yearPicker.wrapSelectorWheel = false
        yearPicker.value = calendar.get(Calendar.YEAR)

        yearPicker.setOnValueChangedListener(
            NumberPicker.OnValueChangeListener { picker, oldVal, newVal ->
                try {
                    // Reaches the picker's inner text field by reflection to end any typed entry;
                    // any failure is ignored, so the calendar update below still runs.
                    val field =
                        NumberPicker::class.java.getDeclaredField("mInputText")

                    val text = field.get(picker) as EditText
                    text.clearFocus()
                    text.onEditorAction(IME_ACTION_GO)
                } catch (e: java.lang.Exception) {
                }
                calendar[Calendar.YEAR] = newVal
                updateHeaders()
            }
        )
        hideDividers(yearPicker)

        val monthPicker = dialogView.findViewById<NumberPicker>(R.id.month_picker)
        // Values are the zero-based Calendar.MONTH indices 0 to 11.
        monthPicker.minValue = 0
        monthPicker.maxValue = 11
        val formatSymbols = DateFormatSymbols.getInstance()
        monthPicker.displayedValues = formatSymbols.months
        monthPicker.wrapSelectorWheel = false

        // Pinning the day to the first of the month keeps the loop below from rolling over: on day
        // 31, setting month index 1 would otherwise land in March and repeat a name.
        val gregorianCalendar = GregorianCalendar().apply {
            set(
                Calendar.DAY_OF_MONTH,
                getActualMinimum(Calendar.DAY_OF_MONTH)
            )
        }
        val monthStrings = Array(12) { "" }
        for (i in monthStrings.indices) {
            gregorianCalendar[Calendar.MONTH] = i
            // These locale-aware names replace the DateFormatSymbols labels set just above.
            monthStrings[i] = DateFormatter.formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, gregorianCalendar.time, "LLLL")
        }
        monthPicker.displayedValues = monthStrings
        monthPicker.value = calendar[Calendar.MONTH]
        monthPicker.setOnValueChangedListener(
            NumberPicker.OnValueChangeListener { picker, oldVal, newVal ->
                try {
                    val field = NumberPicker::class.java.getDeclaredField("mInputText")
                    val text = field.get(picker) as EditText
                    text.clearFocus()
                    text.onEditorAction(IME_ACTION_NEXT)
                } catch (ex: Exception) {
                }
                calendar[Calendar.MONTH] = newVal
                updateHeaders()
            }
        )
        hideDividers(monthPicker)

        // Builds a new Calendar rather than passing the working one, so the result is always day
        // one of the chosen month and year.
        builder.setPositiveButton(DialogR.string.platform_core_action_ok) { _, which ->
            val cal = Calendar.getInstance()
            cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
            cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH))

            // The parent fragment is preferred; if neither parent nor target implements the
            // listener, the choice is silently dropped.
            val fragment = parentFragment as? MonthYearSetListener ?: targetFragment as? MonthYearSetListener
            fragment?.onDateSetListener(this, cal.time)
        }

        builder.setNegativeButton(DialogR.string.platform_core_action_cancel) { dialogInterface, _ -> dialogInterface.cancel() }

        val dialog = builder.create()
        return dialog
    }

    /**
     * Scans NumberPicker's declared fields for the selection divider and replaces it with a
     * transparent drawable; errors go to the logging wrapper instead of crashing.
     */
    private fun hideDividers(picker: NumberPicker) {
        try {
            val fields = NumberPicker::class.java.declaredFields
            for (pf in fields) {
                if (pf.name == "mSelectionDivider") {
                    pf.isAccessible = true
                    pf[picker] = ColorDrawable(Color.TRANSPARENT)
                }
            }
        } catch (e: Exception) {
            wrapClassOf(this).onError(e)
        }
    }

    override fun onStart() {
        super.onStart()
        // The buttons can be looked up only after the dialog is shown, which super.onStart() does.
        val positiveButton = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        context?.let {
            positiveButton.setTextColor(ContextCompat.getColor(it, R.color.accent))
        }
        positiveButton.textSize = 14F
        positiveButton.invalidate()

        val negativeButton = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
        context?.let {
            negativeButton.setTextColor(ContextCompat.getColor(it, R.color.accent))
        }
        negativeButton.textSize = 14F
        negativeButton.invalidate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val params = WindowManager.LayoutParams()
        val window = dialog?.window
        params.copyFrom(window?.attributes)
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Height is 200 dp converted to pixels, for example 400 px at density 2.0; width wraps its
        // content.
        params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200F, resources.displayMetrics).toInt()
        window?.attributes = params
    }
}
