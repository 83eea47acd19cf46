/*
 * Pairs a text field with a hint label that works as a floating hint. When the field is shown, the
 * hint is re-anchored above it and set to 12sp. When the field is collapsed, the hint is anchored
 * to the start image's bottom and grows back to 16sp. Each layout switch clones the form's
 * constraints into a ConstraintSet and applies it back to the same layout. handleTextFocus
 * animates the hint size, while the other show methods jump straight to the raised state. Text,
 * focus, hint-click and editor-action listeners all come from callers.
 */
package kz.garroro.mobile.common.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager

import kz.garroro.mobile.databinding.CommonTextinputlayoutWidgetBinding
import kz.garroro.mobile.view.showKeyboard

class EditTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding: CommonTextinputlayoutWidgetBinding

    init {
        binding = CommonTextinputlayoutWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setHintText(hint: String?) {
        binding.messageTextHint.text = hint
    }

    fun setTextFieldValueChangedListener(textWatcher: TextWatcher) {
        // This adds rather than replaces, so repeated calls stack watchers.
        binding.messageTextField.addTextChangedListener(textWatcher)
    }

    fun setTextFieldFocusChangeListener(listener: OnFocusChangeListener) {
        binding.messageTextField.onFocusChangeListener = listener
    }

    fun setHintOnClickListener(listener: OnClickListener) {
        binding.messageTextHint.setOnClickListener(listener)
    }

    fun setTextFieldEnable(isEnable: Boolean) {
        binding.messageTextField.isEnabled = isEnable
    }

    fun getTextFieldValue(): String = binding.messageTextField.text.toString()

    fun setTextFieldValue(value: String?) {
        // Null, empty or whitespace-only values are ignored and the current text stays; otherwise
        // the cursor moves to the end.
        if (value != null && value.trim().length > 0) {
            binding.messageTextField.setText(value)
            binding.messageTextField.setSelection(getTextFieldValue().length)
        }
    }

    val isTextFieldFocused: Boolean
        get() = binding.messageTextField.isFocused

    /**
     * Настроить EditText полe без анимации
     *
     * @param value значение
     * @param showkeyboard покавать клавиатуру или нет
     */
    fun setTextFieldWithoutAnimations(value: String? = null, showkeyboard: Boolean) {
        // A focused field is left in its current layout and only its text is replaced.
        if (!binding.messageTextField.isFocused) {
            binding.messageTextField.visibility = VISIBLE
            TransitionManager.beginDelayedTransition(binding.mesageTextinputlayoutForm)
            val set = ConstraintSet()
            set.clone(binding.mesageTextinputlayoutForm)
            set.connect(binding.messageTextHint.id, ConstraintSet.BOTTOM, binding.messageTextField.id, ConstraintSet.TOP)
            set.setVisibility(binding.messageTextField.id, ConstraintSet.VISIBLE)
            set.applyTo(binding.mesageTextinputlayoutForm)
            binding.messageTextHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        // Unlike setTextFieldValue, a null or blank value clears the field here, and surrounding
        // spaces are trimmed.
        binding.messageTextField.setText(value?.trim())
        binding.messageTextField.setSelection(getTextFieldValue().length)
        if (showkeyboard) {
            binding.messageTextField.showKeyboard()
        }
    }

    fun setInputType(type: Int) {
        binding.messageTextField.inputType = type
    }

    fun setOnEditorActionListener(l: TextView.OnEditorActionListener) {
        binding.messageTextField.setOnEditorActionListener(l)
    }

    /**
     * Показать EditText поле
     */
    fun showTextField() {
        // This only raises a hidden field that already holds text, with no transition, focus or
        // keyboard; an empty field stays collapsed.
        if (binding.messageTextField.visibility != VISIBLE && getTextFieldValue().length > 0) {
            val set = ConstraintSet()
            set.clone(binding.mesageTextinputlayoutForm)
            set.connect(binding.messageTextHint.id, ConstraintSet.BOTTOM, binding.messageTextField.id, ConstraintSet.TOP)
            set.setVisibility(binding.messageTextField.id, ConstraintSet.VISIBLE)
            set.applyTo(binding.mesageTextinputlayoutForm)
            binding.messageTextHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
    }

    fun showTextFieldKeyboard() {
        binding.messageTextField.showKeyboard()
    }

    /**
     * Настройка фокуса для поля
     *
     * @param needFocus надо ли ставить фокус или нет
     */
    fun handleTextFocus(needFocus: Boolean) {
        // Raising an already focused field does nothing, and collapsing a field that holds text
        // does nothing, so a filled field never collapses here.
        if (needFocus && binding.messageTextField.isFocused) {
            return
        }
        if (!needFocus && getTextFieldValue().length > 0) {
            return
        }
        // The text is captured before the layout change and written back when the animation ends,
        // which also moves the cursor to the end.
        val fieldValue = binding.messageTextField.text.toString()
        TransitionManager.beginDelayedTransition(binding.mesageTextinputlayoutForm)
        val set = ConstraintSet()
        set.clone(binding.mesageTextinputlayoutForm)
        val animator: ValueAnimator
        if (needFocus) {
            set.connect(binding.messageTextHint.id, ConstraintSet.BOTTOM, binding.messageTextField.id, ConstraintSet.TOP)
            set.setVisibility(binding.messageTextField.id, ConstraintSet.VISIBLE)
            set.applyTo(binding.mesageTextinputlayoutForm)
            binding.messageTextField.requestFocus()
            binding.messageTextField.showKeyboard()
            animator = ValueAnimator.ofFloat(16f, 12f)
        } else {
            // INVISIBLE keeps the field's space during the transition; it becomes GONE only when
            // the animation ends.
            binding.messageTextField.visibility = INVISIBLE
            set.connect(binding.messageTextHint.id, ConstraintSet.BOTTOM, binding.messageStartImage.id, ConstraintSet.BOTTOM)
            set.applyTo(binding.mesageTextinputlayoutForm)
            animator = ValueAnimator.ofFloat(12f, 16f)
        }
        // The hint size tweens over 100 ms, e.g. from 16 to 12 sp when raising.
        animator.duration = 100
        animator.addUpdateListener { animation ->
            val value = animation?.animatedValue as? Float
            if (value != null) {
                binding.messageTextHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!needFocus) {
                    binding.messageTextField.visibility = GONE
                }
                if (fieldValue.trim().length > 0) {
                    setTextFieldValue(fieldValue)
                }
            }
        })
        animator.start()
    }
}
