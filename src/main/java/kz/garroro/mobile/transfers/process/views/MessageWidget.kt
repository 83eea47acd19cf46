/*
 * Message input row with the user's avatar, built on an EditTextInputLayout inside a data-bound
 * layout. The init block wires clicks, focus, text changes and editor actions to handler objects,
 * reads the profile image once and applies the enabled state and input type from XML attributes.
 * text and setText go through the inner layout, so blank text passed to setText is ignored.
 */
package kz.garroro.mobile.transfers.process.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding2.AvatarInputBinding
import com.bumptech.glide.Glide
import app.user.session.ServiceLocator
import app.dispatch2.FocusChangeListener
import app.ui.focus.EditorActionHandler
import app.transfers.ui3.ClickHandler
import app.user.session.ProfileImageManager
import app.transfers.ui.InputTextWatcher

class MessageWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    val binding: AvatarInputBinding

    @JvmField
    var pendingValue = -1

    val text: String
        get() {
            return binding.inputLayout.textFieldValue
        }

    var textChangeCallback: ((text: String) -> Unit)? = null

    var onEditorActionCallback: (() -> Boolean)? = null

    var scrollToBottom: (() -> Unit)? = null

    init {
        // One handler instance serves the subtitle, title and value views.
        val clickHandler = ClickHandler(this, 11)

        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.widget_transfer_message, this, true)
        val binderComponent = ServiceLocator.services()

        (binderComponent.profileImageManager as ProfileImageManager).imageHashFlow.value?.let {
            Glide.with(context).load(it).into(binding.avatarView)
        }

        binding.subtitleText.setOnClickListener(clickHandler)
        binding.titleText.setOnClickListener(clickHandler)
        binding.valueText.setOnClickListener(clickHandler)

        val focusListener = FocusChangeListener(3, binding, this)

        binding.inputLayout.setTextFieldFocusChangeListener(focusListener)
        binding.inputLayout.setTextFieldValueChangedListener(InputTextWatcher(this, binding, 1))
        binding.inputLayout.setOnEditorActionListener(EditorActionHandler(this, 4))
        binding.inputLayout.setHintOnClickListener(ClickHandler(binding, 12))

        binding.inputLayout.setHint(context.getString(R.string.cd_text_field_message))
        // Index 1 is read as a boolean, default true, for the enabled state, and index 0 as an
        // int, default TYPE_CLASS_TEXT, for the input type. recycle sits in finally so the typed
        // array is released even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.MessageWidget, 0, 0).run {
            try {
                binding.inputLayout.setTextFieldEnable(getBoolean(1, true))
                binding.inputLayout.setInputType(getInt(0, InputType.TYPE_CLASS_TEXT))
            } finally {
                recycle()
            }
        }
    }

    fun setMaxLength(maxLength: Int) {
        binding.inputLayout.setMaxLength(maxLength)
    }

    fun setText(message: String) {
        binding.inputLayout.setTextFieldValue(message)
    }
}
