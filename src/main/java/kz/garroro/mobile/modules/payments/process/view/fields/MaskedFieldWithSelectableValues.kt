/*
 * Builds a vertical layout from an inflated widget holding a masked text field, a horizontal
 * carousel of preset options and a separate error label. Value, description, hint, focus, edit
 * mode and value-change listening are all passed straight to the inner masked field. Tapping a
 * carousel row writes that option's value into the field and then notifies the click callback.
 * Errors appear in the separate label, while the inner field's own error is always cleared.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField
import kz.garroro.mobile.view.fields.FocusableField
import kz.garroro.mobile.view.fields.MaskedEditTextField

class MaskedFieldWithSelectableValues @JvmOverloads constructor(
        context: Context,
        initialMask: String? = null
) : LinearLayout(context),
        EditableField<MaskedEditTextField, String>,
        FocusableField<MaskedEditTextField> {

    private var maskedEditTextField: MaskedEditTextField
    private var itemCarousel: RecyclerView
    private val adapter = Adapter()
    /**
     * Stays null until onCarouselItemClicked is called; while null, a tap only fills the field.
     */
    private var onCarouselItemClickCallback: ((Option, Int) -> Unit)? = null
    private var errorTextView: TextView

    init {
        // With this view as root, inflate attaches the layout to it and returns this same
        // LinearLayout, so the cast and the findViewById lookups below act on this view.
        View.inflate(context, R.layout.widget_masked_field_with_selectable_values, this)
                .apply {
                    (this as LinearLayout).run {
                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        background = null
                        orientation = VERTICAL

                        maskedEditTextField = findViewById(R.id.masked_edit_text_field)
                        itemCarousel = findViewById(R.id.selectable_values)
                        errorTextView = findViewById(R.id.error_text_view)

                        // A null mask leaves whatever mask the inner field already has.
                        initialMask?.let { maskedEditTextField.mask = it }

                        itemCarousel.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        itemCarousel.adapter = adapter

                        // Only a digits-only field gets the numeric input type; otherwise the
                        // input type is left unchanged.
                        if (maskedEditTextField.isDigitsOnly) {
                            maskedEditTextField.inputType = InputType.TYPE_CLASS_NUMBER
                        }
                    }
                }
    }

    /**
     * Reads maskedTextValue, while setFieldValue writes textValue; these are separate properties
     * of the inner field.
     */
    override fun getFieldValue(): String? = maskedEditTextField.maskedTextValue
    override fun setFieldValue(value: String?) {
        maskedEditTextField.textValue = value
    }

    fun setFieldDescriptionValue(value: String?) {
        maskedEditTextField.descriptionValue = value
    }

    fun getFieldDescriptionValue(): String? = maskedEditTextField.descriptionValue

    fun setFieldHintValue(value: String?) {
        maskedEditTextField.hintValue = value
    }

    fun getFieldHintValue(): String? = maskedEditTextField.hintValue

    override fun onValueChanged(callback: (ValueChangedEvent<MaskedEditTextField, String>) -> Unit) {
        maskedEditTextField.onValueChanged(callback)
    }

    override fun setError(message: String?) {
        // The inner field's error is cleared so the message shows only in errorTextView; a null
        // message leaves that label as it was, including any earlier message still visible.
        maskedEditTextField.setError(null)
        message?.let {
            errorTextView.text = it
            errorTextView.visibility = View.VISIBLE
        }

    }

    override fun clearError() {
        maskedEditTextField.setError(null)
        // GONE rather than INVISIBLE, so the hidden label takes no space in the layout.
        errorTextView.visibility = View.GONE
    }

    override fun onFocusChanged(callback: (FocusChangedEvent<MaskedEditTextField>) -> Unit) {
        maskedEditTextField.onFocusChanged(callback)
    }

    override fun setFocus() {
        maskedEditTextField.setFocus()
    }

    fun onCarouselItemClicked(onCarouselItemClickCallback: ((Option, Int) -> Unit)?) {
        this.onCarouselItemClickCallback = onCarouselItemClickCallback
    }

    fun setAdapterData(options: List<Option>) {
        // An empty list is ignored: the adapter keeps its earlier options and the carousel's
        // visibility is not changed.
        if (options.isNotEmpty()) {
            adapter.setOptions(options)
            itemCarousel.visibility = View.VISIBLE
        }
    }

    fun setEditMode(mode: EditMode) = maskedEditTextField.setEditMode(mode)

    inner class ItemObj(val option: Option, val position: Int)
    inner class ItemAct {
        fun onClick(opt: Option, position: Int) {
            // The value is written before the callback runs, so the callback sees the field
            // already holding the chosen option.
            maskedEditTextField.textValue = opt.value
            onCarouselItemClickCallback?.invoke(opt, position)
        }
    }

    inner class Adapter : BindingRecyclerAdapter() {
        private var options: List<Option> = listOf()

        fun setOptions(options: List<Option>) {
            this.options = options
            // The whole list is replaced, so every row is rebound.
            notifyDataSetChanged()
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            // Each row pairs its option with a new ItemAct, and the row number is 1-based: the
            // option at index 0 is bound with position 1.
            return ItemObj(options[position], position + 1).to(ItemAct())
        }

        override fun getItemCount() = options.size
        /**
         * All rows share one layout, whatever their position.
         */
        override fun layoutIdForPosition(position: Int): Int {
            return R.layout.payments_process_selectable_value_view
        }
    }
}
