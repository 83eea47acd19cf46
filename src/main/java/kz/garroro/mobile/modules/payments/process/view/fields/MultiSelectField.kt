package kz.garroro.mobile.modules.payments.process.view.fields

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField
import kz.garroro.mobile.utils.toDecimal
import kz.garroro.mobile.utils.formatAmount

/**
 * A vertical list of checkable rows, one per option, whose field value is the list of keys of the
 * checked rows; each row reports toggles back here, and this class keeps the list and forwards it
 * to the registered listener.
 */
@SuppressLint("ViewConstructor")
class MultiSelectField : LinearLayout, EditableField<MultiSelectField, List<String>> {

    private var valueChangedCallback: ((event: ValueChangedEvent<MultiSelectField, List<String>>) -> Unit)? = null

    private var label: TextView? = null
    /**
     * The same instance is returned by getFieldValue and passed in every change event, so later
     * toggles also change a list a caller already holds.
     */
    private var values = ArrayList<String>()

    private var options: List<Option>? = null

    /**
     * Rows are appended to the container without removing earlier ones. editMode and the field
     * value must be set before this call, because each row reads them only when it is built.
     */
    fun setOptions(options: List<Option>?) {
        this.options = options
        options?.forEach {
            addMultiSelectItemPaymentView(it)
        }
    }

    /**
     * Read only when a row is created, so changing it later does not restyle rows that already
     * exist.
     */
    var editMode: EditMode? = null

    private lateinit var multiSelectItemContainer : LinearLayout
    private lateinit var multiSelectItem : MultiSelectItem

    /**
     * Only this constructor sets editMode; with the others it stays null, and rows then keep their
     * layout defaults and are all shown.
     */
    constructor(context: Context, editMode: EditMode) : super(context) {
        (View.inflate(this.context, R.layout.widget_multi_select, this) as MultiSelectField).apply {
            orientation = VERTICAL
            label = findViewById(R.id.multi_select_label)
            multiSelectItemContainer = findViewById(R.id.item_container)
        }
        this.editMode = editMode
    }

    constructor(context: Context) : super(context) {
        (View.inflate(this.context, R.layout.widget_multi_select, this) as MultiSelectField).apply {
            orientation = VERTICAL
            label = findViewById(R.id.multi_select_label)
            multiSelectItemContainer = findViewById(R.id.item_container)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        (View.inflate(this.context, R.layout.widget_multi_select, this) as MultiSelectField).apply {
            orientation = VERTICAL
            label = findViewById(R.id.multi_select_label)
            multiSelectItemContainer = findViewById(R.id.item_container)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        (View.inflate(this.context, R.layout.widget_multi_select, this) as MultiSelectField).apply {
            orientation = VERTICAL
            label = findViewById(R.id.multi_select_label)
            multiSelectItemContainer = findViewById(R.id.item_container)
        }
    }

    override fun getFieldValue(): List<String> {
        return values
    }

    /**
     * Copies the input, so the caller's list is not modified; null or empty gives an empty list.
     * Rows already built keep their current check state.
     */
    override fun setFieldValue(value: List<String>?) {
        values = if (value.isNullOrEmpty()) {
            ArrayList(8)
        } else ArrayList(value)
    }

    override fun onValueChanged(callback: (event: ValueChangedEvent<MultiSelectField, List<String>>) -> Unit) {
        valueChangedCallback = callback
    }

    /**
     * The message is ignored; the error is shown only as a 1px border around the rows, which
     * clearError removes again.
     */
    override fun setError(message: String?) {
        multiSelectItemContainer.apply {
            setPadding(1, 1, 1, 1)
            setBackgroundResource(R.drawable.error_border)
        }
    }

    override fun clearError() {
        multiSelectItemContainer.apply {
            setPadding(0, 0, 0, 0)
            setBackgroundResource(R.drawable.common_background_for_textfiled)
        }
    }

    fun setLabel(label: String?) {
        this.label?.text = label
    }

    fun addMultiSelectItemPaymentView(option: Option) {
        // In disabled mode only the already selected options are shown
        if (editMode != EditMode.DISABLED || values.contains(option.key)) {
            // The field is overwritten on each call, so it holds only the most recently added row.
            multiSelectItem = MultiSelectItem(
                    context,
                    editMode = editMode
            ).apply {
                setElement(option, values.contains(option.key))
                // Assigned after setElement, so the initial check state set there does not notify
                // anyone. For example, with values [a], checking b gives [a, b], and then
                // unchecking a gives [b].
                onValueChangedCallback = {
                    if (it.value) {
                        // Prevents a duplicate key when the same checked event arrives twice, as
                        // it does on a row click.
                        if (!values.contains(option.key))
                            values.add(option.key)
                    } else
                        values.remove(option.key)
                    valueChangedCallback?.invoke(ValueChangedEvent(this@MultiSelectField, values))
                }
            }
            multiSelectItemContainer.addView(multiSelectItem)
        }
    }

    inner class MultiSelectItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        editMode: EditMode? = null
    ) : LinearLayout(context, attrs, defStyleAttr) {

        private lateinit var multiSelectItem : MultiSelectItem
        private lateinit var label: TextView
        private lateinit var sum: TextView
        lateinit var checkBox: AppCompatCheckBox

        var onValueChangedCallback: ((event: ValueChangedEvent<MultiSelectItem, Boolean>) -> Unit)? = null

        init {
            // Inflating with this as the root returns the root itself, so multiSelectItem refers
            // to this row.
            multiSelectItem = View.inflate(context, R.layout.widget_multi_select_item, this) as MultiSelectItem
            multiSelectItem.apply {
                orientation = VERTICAL
                setBackgroundColor(ContextCompat.getColor(context, R.color.colorForeground))
                // Assumes the item layout's first child is a LinearLayout holding the label, sum
                // and checkbox at indices 0, 1 and 2.
                val layout = multiSelectItem.getChildAt(0) as LinearLayout
                label = layout.getChildAt(0) as TextView
                sum = layout.getChildAt(1) as TextView
                checkBox = layout.getChildAt(2) as AppCompatCheckBox
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    checkBox.isChecked = isChecked
                    onValueChangedCallback?.invoke(ValueChangedEvent(this@MultiSelectItem, value))
                }
                multiSelectItem.setOnClickListener {
                    // Changing isChecked here also fires the checked-change listener above, so one
                    // row click reaches onValueChangedCallback twice with the same value.
                    checkBox.isChecked = !checkBox.isChecked
                    onValueChangedCallback?.invoke(ValueChangedEvent(this@MultiSelectItem, value))
                }
            }
            updateView(editMode)
        }

        /**
         * EDITABLE enables the row and shows the checkbox. READONLY disables both but keeps the
         * checkbox visible. DISABLED also hides the checkbox and uses the disabled background.
         * null leaves the inflated defaults unchanged.
         */
        private fun updateView(editMode: EditMode?) {
            when (editMode) {
                EditMode.EDITABLE -> {
                    multiSelectItem.isEnabled = true
                    checkBox.apply {
                        visibility = VISIBLE
                        isEnabled = true
                    }
                    multiSelectItem.setBackgroundResource(R.color.colorForeground)
                }
                EditMode.READONLY -> {
                    multiSelectItem.isEnabled = false
                    checkBox.apply {
                        isEnabled = false
                    }
                    multiSelectItem.setBackgroundResource(R.color.colorForeground)
                }
                EditMode.DISABLED -> {
                    multiSelectItem.isEnabled = false
                    checkBox.apply {
                        isEnabled = false
                        visibility = GONE
                    }

                    multiSelectItem.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                }
                else -> {
                }
            }
        }

        fun setElement(option: Option, isChecked: Boolean) {
            // When description or value is null, the matching TextView keeps whatever text the
            // layout gives it.
            option.description?.let { desc -> label.text = desc.local}
            checkBox.isChecked = isChecked
            option.value?.let {
                // The option's value is converted with toDecimal and then formatted as a KZT
                // amount for the sum column.
                val num = it.toDecimal()
                val formatedValue = num.formatAmount(Currency.KZT, false)
                sum.text = formatedValue
            }
        }

        /**
         * Read straight from the checkbox, so it always reflects the current check state,
         * including changes made in setElement.
         */
        val value: Boolean
            get() = checkBox.isChecked


    }
}
