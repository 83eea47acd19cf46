/*
 * Builds a vertical button-style form row whose title shows either a chosen value in dark text or
 * a placeholder in placeholder colour. The first init applies the edit mode to the container. The
 * second init, which runs after the label and description properties are declared, shows the
 * placeholder and the optional subtitle. Clicks are wired only when `setClickCallback` is called.
 * Values are read back from the title text, so the placeholder can be returned as a value.
 */
package app.ui.fields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.barcode.ui.ClickDispatcher
import app.localization.LocalizedString
import app.payment.model.EditMode
import app.ui.binding4.ImageTextViewBinding
import app.ui.focus.ErrorDisplay

class ButtonHolder(
    context: Context, val title: LocalizedString?, subtitle: LocalizedString?, editMode: EditMode
) : LinearLayout(context), ErrorDisplay<String?> {

    internal val binding: ImageTextViewBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.field_button,
        this,
        true
    )

    /**
     * Returns the displayed title text. When only the placeholder is shown, this is the title or
     * the `text_select` string rather than null or empty.
     */
    override fun getFieldValue(): String? = binding.titleText.text.toString()
    /**
     * Goes through `label`, so a null or empty value brings back the placeholder instead of
     * clearing the text.
     */
    override fun setFieldValue(value: String?) {
            label = value
        }

    /**
     * Filled by `setClickCallback`; nothing is dispatched before that call installs the
     * container's click listener.
     */
    internal var clickCallback: (() -> Unit)? = null

    /**
     * Runs before the second init block, so the edit-mode background and icon are set before the
     * placeholder label and subtitle.
     */
    init {
        orientation = LinearLayout.VERTICAL

        when (editMode) {
            EditMode.EDITABLE -> {
                binding?.container?.setBackgroundResource(R.color.colorWhite)
            }
            EditMode.DISABLED -> {
                binding?.container?.apply {
                    setBackgroundResource(R.color.colorOptionDisabled)
                    binding?.iconImage?.visibility = View.INVISIBLE
                    isClickable = false
                }
            }

            EditMode.READONLY -> {
                binding?.container?.apply {
                    setBackgroundResource(R.color.colorWhite)
                    binding?.iconImage?.visibility = View.INVISIBLE
                    isClickable = false
                }
            }
        }
    }

    /**
     * Reading always yields null. A null value leaves the subtitle and divider as the layout has
     * them, and only a non-null value makes both visible.
     */
    private var description: String?
        get() = null
        set(value) {
            value?.also {
                binding.subtitleText.text = it
                binding.subtitleText.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
            }
        }

    /**
     * Has no backing field; the title text view is the only storage.
     */
    private var label: String?
        get() = null
        set(value) {

            // For example, "Card 1" is shown as is in `colorDirtyBlack`, while "" or null shows
            // the title's localized text, or `text_select` when there is no title, in
            // `colorFormaPlaceholder`.
            if (!value.isNullOrEmpty()) {
                binding.titleText.text = value.toString()
                binding?.titleText?.setTextColor(
                    ContextCompat.getColor(context,
                        R.color.colorDirtyBlack)
                )
            } else {
                binding.titleText.text = title?.localizedText?:context.getString(R.string.text_select)
                binding?.titleText?.setTextColor(
                    ContextCompat.getColor(context,
                        R.color.colorFormaPlaceholder)
                )
            }
        }

    /**
     * Forces the placeholder state once at construction by routing null through the label setter.
     */
    init {
        label = null
        description = subtitle?.localizedText
    }

    override fun clear() {
        binding.container.setBackgroundResource(R.drawable.field_background)
    }

    override fun setError(errorMessage: String?) {
        binding.container.setBackgroundResource(R.drawable.field_background_error)
    }

    override fun setBackground(drawableRes: Int) {}

    /**
     * `setOnClickListener` marks the container clickable again, which undoes the `isClickable =
     * false` applied in init for DISABLED and READONLY modes.
     */
    fun setClickCallback(callback: () -> Unit) {
        clickCallback = callback
        binding.container.setOnClickListener(ClickDispatcher(this, 21))
    }

    /**
     * Passing true resets the background to white, replacing any error background.
     */
    fun setClickableField(isClickable: Boolean) {
        if (isClickable) {
            binding.container.setBackgroundResource(R.color.colorWhite)
        } else {
            binding.container.setBackgroundResource(R.color.colorOptionDisabled)
        }

        binding.container.isClickable = isClickable
    }
}
