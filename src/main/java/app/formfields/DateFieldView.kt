package app.formfields

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.blackscreen.SwitchedTask
import app.datepicker.DatePickerUiModel
import app.list.ValuePair
import app.payment.model.EditMode
import app.ui.focus.ErrorDisplay
import app.util.date.formatDate
import java.util.Date

/**
 * Month-and-year field of a payment form (element type 5 of FieldViewFactory): shows the chosen
 * month under its subhead and, when tapped while editable, asks for a date picker through
 * [onDatePickerRequested] (SwitchedTask 28 builds the picker model from the subhead, the bounds
 * and the current value). A picked date comes back through [value], which tells [changeHandler].
 */
class DateFieldView(context: Context) : LinearLayout(context), ErrorDisplay<Date?> {

    /** The texts the input shows; [title] is the subhead the picker is titled with. */
    data class InputData(val title: Text?, val hint: Text?, val value: Text?)

    /** One shown text. */
    class Text(private val value: String) {
        fun text(): String = value
    }

    /**
     * Subhead, chosen month and hint (or error) lines of the field. Callers read only
     * `inputView.data?.title?.text()` (SwitchedTask 28); no existing view has that shape, so this
     * nested view and its InputData/Text are chosen here.
     */
    class InputView(context: Context) : LinearLayout(context) {
        private val titleView = TextView(context)
        private val valueView = TextView(context)
        private val hintView = TextView(context)

        var data: InputData? = null
            set(value) {
                field = value
                show(titleView, value?.title)
                show(valueView, value?.value)
                show(hintView, value?.hint)
            }

        init {
            orientation = VERTICAL
            addView(titleView)
            addView(valueView)
            addView(hintView)
            data = null
        }

        private fun show(view: TextView, text: Text?) {
            view.text = text?.text()
            view.visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }

    val inputView = InputView(context)

    var editMode: EditMode = EditMode.EDITABLE
        set(value) {
            field = value
            isEnabled = value == EditMode.EDITABLE
        }

    var subheadText: String = ""
        set(value) {
            field = value
            bind()
        }

    var hintText: String? = null
        set(value) {
            field = value
            bind()
        }

    private var errorText: String? = null

    var minDate: Date? = null

    var maxDate: Date? = null

    /** The chosen month; setting a date tells [changeHandler] (as ValueChangeHandler 12 reads it). */
    var value: Date? = null
        set(value) {
            field = value
            errorText = null
            bind()
            if (value != null) {
                changeHandler?.invoke(ValuePair(Unit, value))
            }
        }

    var changeHandler: ((Any?) -> Unit)? = null

    var onDatePickerRequested: ((DatePickerUiModel) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(inputView)
        bind()
        // Taps are routed through SwitchedTask with this view as the target, as DropdownView does.
        setOnClickListener {
            if (editMode == EditMode.EDITABLE) {
                SwitchedTask(this, 28).invoke()
            }
        }
    }

    fun setOnShowDatePicker(listener: (DatePickerUiModel) -> Unit) {
        onDatePickerRequested = listener
    }

    private fun bind() {
        inputView.data = InputData(
            Text(subheadText),
            (errorText ?: hintText)?.let(::Text),
            // Shown as the month name and the year, as the older DateField shows it.
            value?.let { Text(it.formatDate("LLLL yyyy")) },
        )
    }

    override fun getFieldValue(): Date? = value

    override fun setFieldValue(value: Date?) {
        this.value = value
    }

    override fun clear() {
        errorText = null
        bind()
    }

    override fun setError(error: String?) {
        errorText = error
        bind()
    }
}
