/*
 * A message input shown with the user's profile image. The constructor loads the image once, reads
 * the enabled state and input type from the widget's styled attributes, and caps input at 50
 * characters. text, setText and setHint act directly on the inner edit text.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import app.user.session.ProfileImageManager
import app.user.session.ServiceLocator
import kz.garroro.mobile.R
import to.PinStyleables
import ui.arrayWith
import uo.MessageWidgetBinding

internal class OPayMessageWidget : LinearLayout {

    private val binding = MessageWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    val text: String get() = binding.messageEditText.text.toString()

    fun setHint(textHint: String) {
        binding.messageEditText.hint = textHint
    }

    fun setText(value: String) {
        binding.messageEditText.setText(value)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs, 0) {
        // The flow's current value is read only once, so a later image change does not reach this
        // view, and a null value leaves the image as inflated. The cast throws if the manager is
        // of another type.
        val base64String = (ServiceLocator.services().profileImageManager as ProfileImageManager).imageHashFlow.value
        if (base64String != null) {
            Glide.with(context)
                .load(base64String)
                .into(binding.profileImage)
        }

        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            PinStyleables.OPayMessageWidget,
            0,
            0,
        )
        try {
            // Attribute index 1 holds the enabled flag, defaulting to true; index 0 holds the
            // input type, defaulting to plain text.
            binding.messageEditText.isEnabled =
                styledAttributes.getBoolean(1, true)
            binding.messageEditText.inputType = styledAttributes.getInt(
                0,
                InputType.TYPE_CLASS_TEXT
            )
        } finally {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            styledAttributes.recycle()
        }

        setMaxInput(50)
    }

    fun setMaxInput(maxLength: Int) {
        // The existing filters are passed along with the new LengthFilter instead of being
        // dropped.
        binding.messageEditText.filters = arrayWith(
            InputFilter.LengthFilter(maxLength),
            binding.messageEditText.filters
        )
    }
}
