/*
 * Shows a month-and-year choice as a tappable field and collects it through a dialog with year and
 * month wheels. The field parses its optional starting value and shows it as a full month name and
 * year. It builds one dialog fragment up front, and each tap clears the error border and shows
 * that fragment. Inside the dialog a single Calendar holds the pending choice, and both wheels
 * write into it and refresh the title. OK passes the Calendar's time back through the fragment
 * callback to the field, which relays it to its own listener and rewrites the text.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.parse

class DateField : LinearLayout, EditableField<DateField, Date> {

    private lateinit var rootLayout: LinearLayout
    private lateinit var descriptionDate: TextView
    private lateinit var line: View
    private var editMode: EditMode? = null

    private var minDate: Date? = null
    private var maxDate: Date? = null
    /**
     * Starting value as text in MMyyyy form (two-digit month, four-digit year); it is also handed
     * unparsed to the dialog, which parses it again.
     */
    private var selectedDate: String? = null
    /**
     * Set by onValueChanged and read only when the dialog confirms, so a listener registered after
     * construction still receives the value.
     */
    private var valueChangedCallback: ((ValueChangedEvent<DateField, Date>) -> Unit)? = null

    /**
     * This constructor stores the bounds and starting value before calling initialize(), which
     * reads them.
     */
    constructor(
        context: Context,
        editMode: EditMode,
        minDate: Date?,
        maxDate: Date?,
        selectedDate: String?
    ) : super(context) {
        this@DateField.editMode = editMode
        this@DateField.minDate = minDate
        this@DateField.maxDate = maxDate
        this@DateField.selectedDate = selectedDate
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initialize() {
        inflate(context, R.layout.widget_date, this)
        orientation = VERTICAL

        // Relies on the widget_date child order: root child 0 is the input row whose second child
        // is the date text, child 1 is the divider line and child 2 the description.
        rootLayout = getChildAt(0) as LinearLayout

        val inputLayout = rootLayout.getChildAt(0) as LinearLayout
        val dateText = inputLayout.getChildAt(1) as TextView
        val selected = selectedDate
        if (selected != null) {
            val validDate: Date
            try {
                // A string that doesn't match MMyyyy throws; the exception is only printed,
                // leaving the layout's default text and colour.
                validDate = selected.parse("MMyyyy")
                dateText.text = validDate.format("LLLL yyyy")
                dateText.setTextColor(ContextCompat.getColor(context, R.color.colorControlActivated))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        line = rootLayout.getChildAt(1)
        descriptionDate = rootLayout.getChildAt(2) as TextView

        // Only editable fields get the normal background here; other fields keep the layout's
        // background until a tap calls clearError.
        if (editMode == EditMode.EDITABLE) {
            clearError()
        }

        // One fragment instance per field is reused for every tap, so the bounds and starting
        // value are fixed at construction, and its Calendar keeps the last choice between
        // openings.
        val newFragment =
            DatePickerDialogFragment.getInstance(selectedDate, minDate, maxDate) { value ->
                valueChangedCallback?.invoke(ValueChangedEvent(this, value.value))
                dateText.text = value.value.format("LLLL yyyy")
                dateText.setTextColor(ContextCompat.getColor(context, R.color.colorControlActivated))
            }
        setOnClickListener {
            clearError()
            // Assumes the view's context is a FragmentActivity; any other context makes this cast
            // throw.
            val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            // Avoids showing the same fragment twice, for example after a fast double tap, which
            // would throw because it is already added.
            if (!newFragment.isAdded) {
                newFragment.show(transaction, "dialog")
            }
        }
    }

    override fun onValueChanged(callback: (ValueChangedEvent<DateField, Date>) -> Unit) {
        this.valueChangedCallback = callback
    }

    override fun setError(message: String?) {
        rootLayout.setBackgroundResource(R.drawable.error_border)
    }

    override fun clearError() {
        rootLayout.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    /**
     * Sets the text and makes both the description and the divider line visible.
     */
    fun setDescriptionDate(descriptionDate: String?) {
        this.descriptionDate.text = descriptionDate
        this.descriptionDate.visibility = View.VISIBLE
        line.visibility = View.VISIBLE
    }

    override fun getFieldValue(): Date? = null

    override fun setFieldValue(value: Date?) {}

    class DatePickerDialogFragment : DialogFragment() {

        /**
         * Year wheel bounds, filled by init either from the date bounds or from the current date.
         */
        private var minYear: Int = 0
        private var maxYear: Int = 0

        private lateinit var monthTextView: TextView
        private lateinit var yearTextView: TextView

        /**
         * Pending choice: it starts at the current moment, is overwritten by a parsed starting
         * value, and is then changed field by field by the wheels.
         */
        private val value: Calendar = Calendar.getInstance()

        private var selectedDate: Date? = null
        private var valueChangedCallback: ((ValueChangedEvent<DatePickerDialogFragment, Date>) -> Unit)? = null

        /**
         * Must run before the dialog is created, since onCreateDialog reads the years and the
         * Calendar; getInstance calls it right after construction.
         */
        private fun init(
            initialValue: String?,
            minDate: Date?,
            maxDate: Date?,
            valueChangedCallback: (ValueChangedEvent<DatePickerDialogFragment, Date>) -> Unit
        ) {
            // Only the years of the bounds are used, so they don't limit the month wheel; if just
            // one bound is given, the current-date fallback applies.
            if (minDate != null && maxDate != null) {
                val cal = GregorianCalendar()
                cal.time = minDate
                minYear = cal[Calendar.YEAR]
                cal.time = maxDate
                maxYear = cal[Calendar.YEAR]
            } else {
                // Without bounds, offer the current year and its neighbour depending on the half of the year
                val calendar = GregorianCalendar()
                // MONTH is zero-based, so > 6 means August to December: in September the range is
                // this year and next, in March it is last year and this year.
                if (calendar[Calendar.MONTH] > 6) {
                    minYear = calendar[Calendar.YEAR]
                    maxYear = calendar[Calendar.YEAR] + 1
                } else {
                    minYear = calendar[Calendar.YEAR] - 1
                    maxYear = calendar[Calendar.YEAR]
                }
            }
            if (!initialValue.isNullOrEmpty()) {
                try {
                    selectedDate = initialValue.parse("MMyyyy")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // When no value is given or parsing fails, the Calendar keeps the current date.
            if (selectedDate != null) {
                value.time = selectedDate
            }
            this.valueChangedCallback = valueChangedCallback
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = AlertDialog.Builder(requireActivity())
            val inflater = requireActivity().layoutInflater
            val customView = inflater.inflate(R.layout.widget_month_picker_dialog, null)
            builder.setView(customView)

            // month and year title
            monthTextView = customView.findViewById<View>(R.id.picker_month_text) as TextView
            yearTextView = customView.findViewById<View>(R.id.picker_year_text) as TextView
            // Both title views are lateinit, so they must be looked up before this call.
            updateTitle()

            initYearPicker(customView, minYear, maxYear)
            initMonthPicker(customView)

            // AlertDialog dismisses itself after a button press, so only the callback is needed
            // here; Cancel dismisses without reporting anything.
            builder.setPositiveButton(R.string.ok_caps) { _, _ ->
                if (valueChangedCallback != null) {
                    valueChangedCallback!!.invoke(ValueChangedEvent(this, value.time))
                }
            }
            builder.setNegativeButton(R.string.cancel_caps) { _, _ -> dismiss() }

            return builder.create()
        }

        private fun initMonthPicker(view: View) {
            val monthPicker = view.findViewById<NumberPicker>(R.id.month_picker)
            monthPicker.minValue = 0
            monthPicker.maxValue = 11
            val dateFormatSymbols = DateFormatSymbols.getInstance()
            monthPicker.displayedValues = dateFormatSymbols.months
            monthPicker.wrapSelectorWheel = false

            val cal = GregorianCalendar()
            // Moving to the first day before changing the month stops rollover: from the 31st,
            // setting February would land in March and repeat that name.
            cal[Calendar.DAY_OF_MONTH] = cal.getActualMinimum(Calendar.DAY_OF_MONTH)
            val months = arrayOfNulls<String>(12)
            for (i in 0..11) {
                cal[Calendar.MONTH] = i
                months[i] = cal.time.format("LLLL")
            }
            // These stand-alone LLLL names, the same form as the title, are what the wheel finally
            // displays.
            monthPicker.displayedValues = months
            // Wheel index i equals Calendar month i, so the wheel value maps straight to MONTH and
            // back.
            monthPicker.value = value[Calendar.MONTH]
            monthPicker.setOnValueChangedListener { _, _, newVal ->
                value[Calendar.MONTH] = newVal
                updateTitle()
            }
            setDividerColor(monthPicker, 0x00000000)
        }

        private fun initYearPicker(view: View, min: Int, max: Int) {
            val yearPicker = view.findViewById<NumberPicker>(R.id.year_picker)
            yearPicker.minValue = min
            yearPicker.maxValue = max
            yearPicker.wrapSelectorWheel = false
            yearPicker.value = value[Calendar.YEAR]
            yearPicker.setOnValueChangedListener { _, _, newVal ->
                value[Calendar.YEAR] = newVal
                updateTitle()
            }
            setDividerColor(yearPicker, 0x00000000)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val params = WindowManager.LayoutParams()
            val window = dialog?.window
            params.copyFrom(window?.attributes)
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            // 200dp converted to pixels with the screen density, for example 400 px at density
            // 2.0.
            params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, resources.displayMetrics)
                .toInt()
            window?.attributes = params
        }

        override fun onStart() {
            // The dialog is created and shown inside super.onStart(), so the buttons looked up
            // below exist only after this call.
            super.onStart()

            // OK button
            val ok = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            context?.let { ok.setTextColor(ContextCompat.getColor(it, R.color.garroro_red)) }
            ok.textSize = 14f
            ok.invalidate()

            // Cancel button
            val cancel = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
            context?.let { cancel.setTextColor(ContextCompat.getColor(it, R.color.garroro_red)) }
            cancel.textSize = 14f
            cancel.invalidate()
        }

        private fun updateTitle() {
            monthTextView.text = value.time.format("LLLL")
            yearTextView.text = Integer.toString(value[Calendar.YEAR])
        }

        // NumberPicker has no public API for the divider, so it is replaced via reflection
        private fun setDividerColor(picker: NumberPicker, color: Int) {
            try {
                // Scans NumberPicker's declared fields by name and swaps in a ColorDrawable of the
                // given colour; the first match ends the loop.
                val pickerFields = NumberPicker::class.java.declaredFields
                for (pf in pickerFields) {
                    if (pf.name == "mSelectionDivider") {
                        pf.isAccessible = true
                        val colorDrawable = ColorDrawable(color)
                        pf.set(picker, colorDrawable)
                        break
                    }
                }
            } catch (e: Exception) {
                // Any reflection failure is logged, and the picker keeps its default divider.
                Log(this).error(e)
            }
        }

        companion object {

            fun getInstance(
                initialValue: String?,
                minDate: Date?,
                maxDate: Date?,
                valueChangedCallback: (ValueChangedEvent<DatePickerDialogFragment, Date>) -> Unit
            ) = DatePickerDialogFragment().apply {
                // Bounds, starting value and callback are assigned on the new instance before it
                // is returned.
                this.init(initialValue, minDate, maxDate, valueChangedCallback)
            }
        }
    }
}
