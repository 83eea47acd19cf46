/*
 * Builds a transfer message input with the user's profile image and three quick-message chips, and
 * talks to host code through three optional callbacks. A chip tap copies its text into the field
 * and records which template was picked. The text watcher logs one template-edit event when that
 * text is changed, then forgets the pick. Focus, hint and editor-action listeners decide whether
 * to focus the field, show the keyboard or ask the host to scroll. Styled attributes are read
 * last, after all listeners are set.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import kz.garroro.mobile.R
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.TransfersProcessMessageWidgetBinding
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersMessageTemplateClickEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersMessageTemplateEditEvent

class MessageWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: TransfersProcessMessageWidgetBinding

    var scrollToBottom: (() -> Unit)? = null
    var onEditorActionCallback: (() -> Boolean)? = null
    var textChangeCallback: ((String) -> Unit)? = null
    /**
     * Analytics index of the last picked template; -1 means none, restored when the text is
     * emptied or once an edit has been logged.
     */
    private var quickMessageIndex = -1

    private val messageClickListener = OnClickListener { view ->
        val textView = view as? TextView ?: return@OnClickListener

        // The text is set before the index is assigned, so any watcher callback fired while
        // setting it still sees the previous index.
        binding.messageInputLayout.setTextFieldWithoutAnimations(textView.text.toString(), false)

        // Dinner maps to 2 and rahmet to 1; any other TextView, including the return chip, maps to
        // 3.
        quickMessageIndex = when (textView.id) {
            R.id.quick_message_dinner -> 2
            R.id.quick_message_rahmet -> 1
            else -> 3
        }
        TransfersLogger.log(TransfersMessageTemplateClickEvent(quickMessageIndex))
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = TransfersProcessMessageWidgetBinding.inflate(inflater, this, true)

        (userUnit.userProfileImage.observer.data as ByteArray?)?.also { imageBytes ->
            Glide.with(context)
                .load(imageBytes)
                .into(binding.profileImage)
        }

        binding.quickMessageRahmet.setOnClickListener(messageClickListener)
        binding.quickMessageDinner.setOnClickListener(messageClickListener)
        binding.quickMessageReturn.setOnClickListener(messageClickListener)

        binding.messageInputLayout.setTextFieldFocusChangeListener { view, hasFocus ->
            if (view is EditText) {
                val editText: EditText = view
                // Cases are checked in order on trimmed text, so whitespace counts as empty. Empty
                // text on focus loss gives handleTextFocus(false). Non-empty text on focus gain
                // with chips shown focuses and scrolls. Non-empty text with chips hidden does
                // nothing. Otherwise, focus gain with chips shown only scrolls.
                when {
                    editText.text.toString().trim().isEmpty() && !hasFocus -> binding.messageInputLayout.handleTextFocus(needFocus = false)
                    editText.text.toString().trim().isNotEmpty() && hasFocus && binding.quickMessages.isVisible -> {
                        binding.messageInputLayout.handleTextFocus(needFocus = true)
                        scrollToBottom?.invoke()
                    }
                    editText.text.toString().trim().isNotEmpty() && !binding.quickMessages.isVisible -> Unit
                    hasFocus && binding.quickMessages.isVisible -> scrollToBottom?.invoke()
                    else -> Unit
                }
            }
        }
        binding.messageInputLayout.setTextFieldValueChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                    // Only a change with a start offset other than 0 counts as an edit. Typing at
                    // offset 5 logs the event once and clears the index, while a change at offset
                    // 0 leaves it set.
                    if (quickMessageIndex != -1 && p1 != 0) {
                        TransfersLogger.log(TransfersMessageTemplateEditEvent(quickMessageIndex))
                        quickMessageIndex = -1
                    }
                }

                override fun afterTextChanged(p0: Editable?) {
                    textChangeCallback?.invoke(p0.toString())

                    // Emptying the text clears the index, so later typing is not logged against
                    // the old template.
                    if ((p0?.length ?: 0) > 0) {
                        binding.messageInputLayout.showTextField()
                    } else {
                        quickMessageIndex = -1
                    }
                }
            }
        )

        // Returns false when no callback is set, leaving the action unhandled.
        binding.messageInputLayout.setOnEditorActionListener { _, _, _ ->
            onEditorActionCallback?.invoke() ?: false
        }

        binding.messageInputLayout.setHintOnClickListener {
            // Hint taps do nothing while the field already has focus.
            if (!binding.messageInputLayout.isTextFieldFocused) {
                if (binding.messageInputLayout.getTextFieldValue().isNotEmpty()) {
                    binding.messageInputLayout.showTextFieldKeyboard()
                } else {
                    binding.messageInputLayout.handleTextFocus(needFocus = true)
                }
            }
        }

        readAttributes(context, attrs, defStyleAttr)
    }

    var text: String
        get() = binding.messageInputLayout.getTextFieldValue()
        set(value) {
            binding.messageInputLayout.setTextFieldValue(value)
        }

    /**
     * Hiding the chips first means the focus-listener branches that need visible chips stop
     * running.
     */
    fun disableInput() {
        binding.quickMessages.isVisible = false
        binding.messageInputLayout.handleTextFocus(true)
    }

    private fun readAttributes(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
    ) = context.theme
        .obtainStyledAttributes(attributeSet, R.styleable.MessageWidget, defStyleAttr, 0)
        .run {
            try {
                // Index 1 is read as a boolean with default true, and index 0 as an int with
                // default TYPE_CLASS_TEXT. recycle runs in finally, so the TypedArray is released
                // even if a setter throws.
                binding.messageInputLayout.setTextFieldEnable(getBoolean(1, true))
                binding.messageInputLayout.setInputType(getInt(0, EditorInfo.TYPE_CLASS_TEXT))
            } finally {
                recycle()
            }
        }
}
