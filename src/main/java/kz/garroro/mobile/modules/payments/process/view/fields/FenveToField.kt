/*
 * A tappable row that shows one text value. When no value is set it shows the title, or a default
 * string, in the secondary text color. The constructor inflates the binding into this
 * LinearLayout, and the init block then styles the row for the edit mode, shows the placeholder
 * label and reveals the description only if one is given. getFieldValue reads the label text back,
 * so an unset field returns the placeholder text, not null. Taps reach the caller only once
 * setClickCallback has installed a listener.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.databinding.WidgetFenveToBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField

class FenveToField(
    context: Context,
    title: LocalizedString?,
    description: LocalizedString?,
    editMode: EditMode
) :
    LinearLayout(context), EditableField<FenveToField, String> {
    private val binding: WidgetFenveToBinding =
        WidgetFenveToBinding.inflate(LayoutInflater.from(context), this, true)
    private var onClickCallback: (() -> Unit)? = null
    private var valueChangedCallback: ((ValueChangedEvent<FenveToField, String>) -> Unit)? =
        null
    /**
     * Assigned in the init block; setLabel reads it to pick the placeholder text.
     */
    val title: LocalizedString?
    fun setClickCallback(callback: () -> Unit) {
        onClickCallback = callback
        // The listener reads onClickCallback when tapped, so a later call replaces the callback.
        // Android's setOnClickListener also makes the view clickable, so calling this after
        // READONLY or DISABLED setup, or after setClickableField(false), turns taps back on.
        binding.ticketLayout.setOnClickListener { onClickCallback?.invoke() }
    }

    override fun getFieldValue(): String? {
        return binding.labelText.text.toString()
    }

    override fun setFieldValue(value: String?) {
        setLabel(value)
    }

    fun setClickableField(clickable: Boolean) {
        // Uses the same two backgrounds that init picks for EDITABLE and DISABLED, and it replaces
        // any error border already shown.
        binding.ticketLayout.setBackgroundResource(
            if (clickable) R.color.colorForeground else R.color.colorSecondaryBackgroundDisabled
        )
        binding.ticketLayout.isClickable = clickable
    }

    override fun onValueChanged(callback: (ValueChangedEvent<FenveToField, String>) -> Unit) {
        valueChangedCallback = callback
    }

    override fun setError(message: String?) {
        // clearError restores the text-field background, not the edit-mode color that init set.
        binding.ticketLayout.setBackgroundResource(R.drawable.error_border)
    }

    override fun clearError() {
        binding.ticketLayout.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    private fun setLabel(label: String? = null) {
        // A null label and an empty label both count as no value, so setFieldValue("") shows the
        // placeholder again.
        if (label == null || label.isEmpty()) {
            binding.labelText.text =
                title?.local ?: context.getString(R.string.payment_ticket_widget_default_title)
            binding.labelText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.textColorSecondary
                )
            )
        } else {
            binding.labelText.text = label
            binding.labelText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.textColorPrimary
                )
            )
        }
    }

    private fun setDescription(description: String?) {
        if (description != null) {
            binding.ticketDescription.text = description
            binding.ticketDescription.visibility = VISIBLE
            binding.lineTicketField.visibility = VISIBLE
        }
    }

    init {
        this.title = title
        orientation = VERTICAL
        // READONLY and DISABLED differ only in background; both hide the arrow and block taps.
        when (editMode) {
            EditMode.EDITABLE -> binding.ticketLayout.setBackgroundResource(R.color.colorForeground)
            EditMode.READONLY -> {
                binding.ticketLayout.setBackgroundResource(R.color.colorForeground)
                binding.arrow.visibility = INVISIBLE
                binding.ticketLayout.isClickable = false
            }

            EditMode.DISABLED -> {
                binding.ticketLayout.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                binding.arrow.visibility = INVISIBLE
                binding.ticketLayout.isClickable = false
            }

            else -> {}
        }
        // Runs after title is assigned above, so the placeholder can use it.
        setLabel()
        setDescription(description?.local)
    }
}
