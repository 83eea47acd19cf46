/*
 * Text field with a separate hint view inside a constraint container, where the hint moves between
 * a resting spot and a spot above the field. The setters pass straight to the inner text field or
 * the hint view, so callers attach focus, text and editor listeners here. animateHint runs the
 * move: it changes constraints under a delayed transition and animates a value between 16 and 12
 * over 100 ms for the attached listeners.
 */
package kz.garroro.mobile.transfers.process.views

import android.animation.ValueAnimator
import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.badge6.VisibilityAnimatorListener
import app.binding2.AmountInputBinding2
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.focus.DispatchingAnimatorUpdateListener
import app.executors.SoftKeyboard

class EditTextInputLayout : FrameLayout {

    @JvmField internal val binding: AmountInputBinding2

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, 2131559167, this, true)
    }

    /**
     * Whether the field shows as active (the avatar input's focus listener sets it while the field
     * has focus and text); kept as the view's activated state, which state-list drawables follow.
     */
    var isActive: Boolean
        get() = isActivated
        set(value) {
            isActivated = value
        }

    val textFieldValue: String
        get() {
            return binding.messageTextField.text.toString()
        }

    fun setHint(hint: String?) {
        // Only the field's content description, read by accessibility services, is set here; the
        // visible hint text comes from setHintText.
        binding.messageTextField.contentDescription = hint
    }

    fun setHintOnClickListener(listener: View.OnClickListener) {
        binding.hintView.setOnClickListener(listener)
    }

    fun setHintText(hint: String?) {
        binding.hintView.text = hint
    }

    fun setInputType(inputType: Int) {
        binding.messageTextField.inputType = inputType
    }

    fun setMaxLength(maxLength: Int) {
        binding.messageTextField.apply {
            // Each call appends a new length filter to the existing ones, so calls stack. After
            // setMaxLength(50) and then setMaxLength(100), both filters apply and 50 stays the
            // limit.
            filters = filters + InputFilter.LengthFilter(maxLength)
        }
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.messageTextField.setOnEditorActionListener(listener)
    }

    fun setTextFieldEnable(enabled: Boolean) {
        binding.messageTextField.isEnabled = enabled
    }

    fun setTextFieldFocusChangeListener(listener: View.OnFocusChangeListener) {
        binding.messageTextField.onFocusChangeListener = listener
    }

    fun setTextFieldValue(value: String?) {
        // Null or blank input is ignored and the current text stays, so "  " changes nothing.
        // Otherwise the cursor moves to the end of the new text.
        if (value != null && value.trim().isNotEmpty()) {
            binding.messageTextField.setText(value)
            binding.messageTextField.setSelection(textFieldValue.length)
        }
    }

    fun setTextFieldValueChangedListener(textWatcher: TextWatcher) {
        binding.messageTextField.addTextChangedListener(textWatcher)
    }

    fun animateHint(animate: Boolean) {
        // Does nothing when moving up while the field already has focus, or when moving back down
        // while it still holds text, so the hint never drops over typed text.
        if (animate && binding.messageTextField.isFocused || !animate && textFieldValue.isNotEmpty()) {
            return
        }
        // The text is captured before the layout changes and handed to the animator listener.
        val text = binding.messageTextField.text.toString()
        androidx.transition.TransitionManager.beginDelayedTransition(binding.container, null)

        with(ConstraintSet()) {
            clone(binding.container)
            val hintViewId = binding.hintView.id
            val inputId = binding.messageTextField.id
            // sides: 3 = top, 4 = bottom
            if (animate) {
                connect(hintViewId, 4, inputId, 3)
                // clear removes the input's own constraints, but not the hint's link to its top
                // that was set just before.
                clear(inputId)
                applyTo(binding.container)
                binding.messageTextField.requestFocus()
                SoftKeyboard.showKeyboard(binding.messageTextField)
                ValueAnimator.ofFloat(16.0f, 12.0f).apply {
                    duration = 100L
                    addUpdateListener(DispatchingAnimatorUpdateListener(this@EditTextInputLayout, 7))
                    addListener(VisibilityAnimatorListener(animate, this@EditTextInputLayout, text, 1))
                    start()
                }
            } else {
                // INVISIBLE hides the field but keeps its space, and the hint is pinned to the
                // spacer's bottom instead of the input.
                binding.messageTextField.visibility = View.INVISIBLE
                connect(hintViewId, 4, binding.spacer.id, 4)
                applyTo(binding.container)
                ValueAnimator.ofFloat(12.0f, 16.0f).apply {
                    duration = 100L
                    addUpdateListener(DispatchingAnimatorUpdateListener(this@EditTextInputLayout, 7))
                    addListener(VisibilityAnimatorListener(animate, this@EditTextInputLayout, text, 1))
                    start()
                }
            }
        }
    }
}
