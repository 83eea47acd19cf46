/*
 * A tappable selection row for the payment form: tapping it only runs selectCallback, so the owner
 * does the choosing and pushes the chosen text back through setFieldValue. The label acts as both
 * placeholder and value: it starts with the title or the generic select string in the hint colour,
 * switches to the primary colour once a value is set, and getFieldValue reads that same label.
 * Edit mode is applied once at construction, and later calls to setClickable, setError and
 * clearError swap the row background.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.databinding.WidgetSelectBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField

class SelectField(context: Context, val title: LocalizedString?, editMode: EditMode) :
    FrameLayout(context), EditableField<SelectField, String> {
    /**
     * Inflated with attachToRoot set to true, so the widget layout becomes a child of this
     * FrameLayout and the binding reaches its views directly.
     */
    private val binding = WidgetSelectBinding.inflate(LayoutInflater.from(context), this, true)

    var description: String? = null
        set(value) {
            // The description and its divider line are made visible for any value, null included,
            // which empties the text but keeps both views shown.
            binding.selectDescription.text = value
            binding.selectDescription.visibility = View.VISIBLE
            binding.lineSelectField.visibility = View.VISIBLE
        }

    var optionDescription: String? = null
        set(value) {
            // A null option description is ignored, so once the description is shown, passing null
            // neither hides nor clears it.
            value?.let {
                binding.description.text = value
                binding.description.visibility = View.VISIBLE
            }
        }


    private var valueChangedCallback: ((ValueChangedEvent<SelectField, String>) -> Unit)? = null
    var selectCallback: (()->Unit)? = null

    init {
        binding.selectLayout.setOnClickListener { selectCallback?.invoke() }

        // Falls back to the generic select string when there is no title or its local text is
        // null.
        val text = title?.local ?: context.resources.getString(R.string.select)
        setLabel(text)

        // DISABLED and READONLY both hide the arrow and block taps and differ only in background
        // colour. EDITABLE sets just the background and leaves clickability as the layout defines
        // it.
        when (editMode) {
            EditMode.DISABLED -> {
                binding.selectLayout.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                binding.arrow.visibility = View.INVISIBLE
                binding.selectLayout.isClickable = false
            }
            EditMode.READONLY -> {
                binding.selectLayout.setBackgroundResource(R.color.colorForeground)
                binding.arrow.visibility = View.INVISIBLE
                binding.selectLayout.isClickable = false
            }
            EditMode.EDITABLE -> {
                binding.selectLayout.setBackgroundResource(R.color.colorForeground)
            }
            else -> {
            }
        }
    }

    private fun setLabel(string: String?) {
        binding.labelText.text = string

        with(binding.labelText) {
            setTextColor(
                ContextCompat.getColor(
                    this@SelectField.context,
                    R.color.textColorHint
                )
            )
        }
    }

    override fun setError(message: String?) {
        binding.selectLayout.setBackgroundResource(R.drawable.error_border)
    }

    override fun setClickable(clickable: Boolean) {
        binding.selectLayout.setBackgroundResource(if (clickable) R.color.colorForeground else R.color.colorSecondaryBackgroundDisabled)
        binding.selectLayout.isClickable = clickable
    }

    /**
     * Returns whatever the label shows, so before any setFieldValue call this is the title or the
     * select placeholder text.
     */
    override fun getFieldValue(): String {
        return binding.labelText.text.toString()
    }

    override fun clearError() {

        // Restores the default text-field drawable rather than the colour chosen for the edit
        // mode.
        binding.selectLayout.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    override fun onValueChanged(callback: (ValueChangedEvent<SelectField, String>) -> Unit) {
        valueChangedCallback = callback
    }


    override fun setFieldValue(value: String?) {
        // The colour changes from hint to primary so that a chosen value looks different from the
        // placeholder.
        binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
        binding.labelText.text = value
    }

}
