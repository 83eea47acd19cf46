/*
 * A multiline text field with a floating label. While the field is empty the label sits over it at
 * 16sp. A tap on the label moves it above the field through a ConstraintSet transition, focuses
 * the field, shows the keyboard and shrinks the label to 12sp. When the field loses focus while
 * empty the label moves back and grows again. Styled attributes set the length limit, editability
 * and input type during construction, and the setters pass values straight to the inflated
 * binding.
 */
package kz.garroro.mobile.transfers.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import bindings.TextFieldMultilineMessageBinding
import app.ui.dialog.ViewUtils as UiHelpers

class MultilineMessageTextInputLayout(
    context: Context,
    attrs: AttributeSet? )
    : FrameLayout(context, attrs, DEFAULT) {

    internal val binding: TextFieldMultilineMessageBinding =
        TextFieldMultilineMessageBinding.inflate(LayoutInflater.from(context), this, true);

    init {
        // The finally block recycles the TypedArray even if a setter throws.
        context.theme.obtainStyledAttributes(attrs,
            R.styleable.MultilineMessageTextInputLayout, 0 , 0).apply {
            try {
                setMaxLength(getInt(R.styleable.MultilineMessageTextInputLayout_maximumSymbols, 80)) // 80 is default value
                setTextFieldEnable(getBoolean(R.styleable.MultilineMessageTextInputLayout_editable, true)) // true is default value
                setInputType(getInt(R.styleable.MultilineMessageTextInputLayout_inputType, 1)) // 1 is InputType.TYPE_CLASS_TEXT
            } finally {
                recycle()
            }
        }
        // The handler is attached to the label, so v is normally the label. The check then comes
        // down to whether the field is empty.
        setHintOnClickListener { v ->
            val layoutChanged = textFieldValue.isEmpty()
                    && (v.id == binding.labelText.id || binding.labelText.text.toString() == "")
            if (layoutChanged) animateLabel(true)
        }
        // Losing focus with an empty field collapses the label. Text that is present keeps it
        // raised.
        setTextFieldFocusChangeListener { v, hasFocus ->
            if (!hasFocus && textFieldValue.isEmpty()) animateLabel(false)
        }
    }

    fun animateLabel(isActive: Boolean) {
        // Activation is skipped while the field already has focus. Deactivation is skipped while
        // the field holds text.
        if (isActive && binding.messageTextField.isFocused || !isActive && textFieldValue.isNotEmpty()) return

        // The text is captured before the layout changes so the end listener sees its value at the
        // start.
        val text = binding.messageTextField.text.toString()

        val layout = binding.rootLayout
        // beginDelayedTransition must come before applyTo so that the constraint change is
        // animated.
        TransitionManager.beginDelayedTransition(layout, null)
        val set = ConstraintSet()
        set.clone(layout)

        val hint = binding.labelText
        val inputText = binding.messageTextField

        val animator: ValueAnimator
        if (isActive) {
            set.connect(hint.id, ConstraintSet.BOTTOM, inputText.id, ConstraintSet.TOP)
            // Clearing removes every constraint of the field in the cloned set.
            set.clear(inputText.id)
            set.applyTo(layout)
            inputText.requestFocus()
            UiHelpers.showKeyboard(inputText)
            animator = ValueAnimator.ofFloat(16f, 12f)
        } else {
            // The field is hidden before the label drops back into its place.
            inputText.visibility = View.INVISIBLE
            set.connect(hint.id, ConstraintSet.BOTTOM, binding.spacer.id, ConstraintSet.BOTTOM)
            set.applyTo(layout)
            animator = ValueAnimator.ofFloat(12f, 16f)
        }
        animator.duration = 100
        animator.addUpdateListener { valueAnimator ->
            binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueAnimator.animatedValue as Float)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                // After collapsing, the field stays invisible unless the captured text was
                // non-empty.
                if (!isActive) {
                    val visibility = if (text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                    binding.messageTextField.visibility = visibility
                }
            }
        })
        animator.start()
    }

    val textFieldValue: String
        get() = binding.messageTextField.text.toString()

    /**
     * Null, empty or whitespace-only values leave the current text as it is. For example, "  "
     * changes nothing. Otherwise the cursor moves to the end.
     */
    fun setTextFieldValue(value: String?) {
        value?.let {
            if (it.trim().isNotEmpty()) {
                binding.messageTextField.setText(it)
                binding.messageTextField.setSelection(textFieldValue.length)
            }
        }
    }

    /**
     * Watchers add up, and none is removed here.
     */
    fun setTextFieldValueChangedListener(listener: TextWatcher) {
        binding.messageTextField.addTextChangedListener(listener)
    }

    /**
     * The filter is appended to the ones already there, so the smallest limit applies. If init
     * installs 80, a later setMaxLength(140) still caps input at 80.
     */
    fun setMaxLength(value: Int) {
        val inputFilters = binding.messageTextField.filters
        binding.messageTextField.filters = inputFilters + InputFilter.LengthFilter(value)
    }

    fun setTextFieldEnable(value: Boolean) {
        binding.messageTextField.isEnabled = value
    }

    /**
     * This replaces the label handler installed in init, and with it the tap-to-expand behavior.
     */
    fun setHintOnClickListener(listener: OnClickListener) {
        binding.labelText.setOnClickListener(listener)
    }

    /**
     * This replaces the focus listener from init, so an empty field no longer collapses its label.
     */
    fun setTextFieldFocusChangeListener(listener: OnFocusChangeListener) {
        binding.messageTextField.onFocusChangeListener = listener
    }

    fun setInputType(type: Int) {
        binding.messageTextField.inputType = type
    }

    fun setHintText(text: String?) {
        binding.labelText.text = text
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.messageTextField.setOnEditorActionListener(listener)
    }

    companion object {
        /**
         * Passed as defStyleAttr. 0 means no default style attribute is used.
         */
        const val DEFAULT = 0
    }
}
