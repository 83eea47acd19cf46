/*
 * Builds a tappable form row that shows a label until a value is chosen, then shows that value in
 * dark text in the same text view. The edit mode passed in fixes the row's starting background,
 * icon visibility and clickability. `setClickable` can later change the background and
 * clickability, and `clear` and `setError` also swap the background, so whichever of these runs
 * last sets the background. Values are read back from the displayed text rather than from a
 * separate store.
 */
package app.ui.fields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.barcode.ui.ClickDispatcher
import app.localization.LocalizedString
import app.payment.model.EditMode
import app.ui.binding4.ImageTextBinding
import app.ui.focus.ErrorDisplay

class ActionHolder(
    context: Context, val title: LocalizedString?, editMode: EditMode
) : FrameLayout(context), ErrorDisplay<String?> {
    private val binding: ImageTextBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.field_action, this, true)

    var selectCallback: (() -> Unit)? = null

    init {
        // The listener is attached before the edit-mode branch because `setOnClickListener` marks
        // the container clickable; the `isClickable = false` below then keeps DISABLED and
        // READONLY rows from reacting to taps.
        binding.container.setOnClickListener(ClickDispatcher(this, 20))

        // Falls back to the `text_choose` string when no title is given, so the row never starts
        // blank.
        setLabel(title?.localizedText ?: context.getString(R.string.text_choose))

        when (editMode) {
            EditMode.EDITABLE -> {
                binding.container.setBackgroundResource(R.color.colorWhite)
            }

            EditMode.DISABLED -> {
                binding.container.apply {
                    setBackgroundResource(R.color.colorOptionDisabled)
                    binding.iconImage.visibility = View.INVISIBLE
                    isClickable = false
                }
            }

            EditMode.READONLY -> {
                binding.container.apply {
                    setBackgroundResource(R.color.colorWhite)
                    binding.iconImage.visibility = View.INVISIBLE
                    isClickable = false
                }
            }
        }
    }

    /**
     * Reads whatever the text view shows, so before any `setFieldValue` call this returns the
     * label text. For example, it returns the title's localized text rather than null.
     */
    override fun getFieldValue(): String? {
            return binding.secondaryText.text.toString()
        }
    /**
     * The colour switches from the label colour to `colorDirtyBlack`; this is how a chosen value
     * is told apart from the placeholder. The label colour is never restored, even for a null
     * value.
     */
    override fun setFieldValue(value: String?) {
            binding.secondaryText.setTextColor(ContextCompat.getColor(context,R.color.colorDirtyBlack))
            binding.secondaryText.text = value
        }


    private fun setLabel(label: String?) {
        binding.secondaryText.text = label
        binding.secondaryText.setTextColor(ContextCompat.getColor(context,R.color.colorFormaLabel))
    }

    /**
     * Only the container background changes; clickability set by the edit mode or by
     * `setClickable` is left as is.
     */
    override fun clear() {
        binding.container.setBackgroundResource(R.drawable.field_background)
    }

    /**
     * The message is ignored; the error is shown only through the error background drawable.
     */
    override fun setError(errorMessage: String?) {
        binding.container.setBackgroundResource(R.drawable.field_background_error)
    }

    /**
     * Reading always yields null; setting it shows the text plus the divider, and a null value
     * still makes both visible.
     */
    var description: String?
        get() = null
        set(value) {
            binding.tertiaryText.text = value
            binding.tertiaryText.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        }

    /**
     * A null value changes nothing, so an option description already shown stays on screen.
     */
    var optionDescription: String?
        get() = null
        set(value) {
            value?.also {
                binding.primaryText.text = it
                binding.primaryText.visibility = View.VISIBLE
            }
        }

    /**
     * Does nothing; backgrounds here are driven only by the edit mode, `clear`, `setError` and
     * `setClickable`.
     */
    override fun setBackground(drawableRes: Int) {}

    /**
     * Acts on the inner container, not on this frame itself, and does not call the superclass.
     * Passing true also resets the background to white even if an error background was showing.
     */
    override fun setClickable(isClickable: Boolean) {
        if (isClickable) {
            binding.container.setBackgroundResource(R.color.colorWhite)
        } else {
            binding.container.setBackgroundResource(R.color.colorOptionDisabled)
        }

        binding.container.isClickable = isClickable
    }
}
