/*
 * A composite input widget that inflates a layout holding a masked text field, a floating hint,
 * optional start and end icons, an error label and a progress bar, and mostly forwards calls to
 * those views. Tapping the hint while the field is empty and unfocused calls handleTextFocus,
 * which moves the hint above the field with a constraint transition and shrinks its text. setValid
 * and setError swap the form background, show or hide the error label and report the state through
 * dividerHandler.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.CommonMaskedEdittextInputlayoutWidgetBinding
import kz.garroro.mobile.utils.trimAll
import kz.garroro.mobile.view.showKeyboard
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.MaskedEditText

@Deprecated("TODO remove, change to MaskedEditTextField")
class MaskedEditTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called with true by setValid and false by setError; while null, nobody is told about the
     * state change.
     */
    var dividerHandler: ((Boolean) -> Unit)? = null
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout during construction.
     */
    private val binding = CommonMaskedEdittextInputlayoutWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.textHint.setOnClickListener {
            // The hint only expands the field when the field is unfocused and its trimmed text is
            // empty; any other tap does nothing.
            if (!binding.textField.isFocused && binding.textField.text.toString().trim().isEmpty()) {
                handleTextFocus(true)
            }
        }
    }

    fun setHintText(hint: String?) {
        binding.textHint.text = hint
    }

    @Suppress("DEPRECATION")
    fun setHintStyle(style: Int) {
        // Below API 23 only the Context overload of setTextAppearance exists; from 23 on, the
        // single-argument overload is used.
        if (Build.VERSION.SDK_INT < 23) {
            binding.textHint.setTextAppearance(context, style)
        } else {
            binding.textHint.setTextAppearance(style)
        }
    }

    fun setTextMask(mask: String) {
        binding.textField.mask = mask
    }

    fun setStartIcon(drawable: Drawable) {
        binding.startImage.visibility = VISIBLE
        binding.startImage.setImageDrawable(drawable)
    }

    fun setEndIcon(drawable: Drawable) {
        binding.endImage.visibility = VISIBLE
        binding.endImage.setImageDrawable(drawable)
    }

    fun setStartIconClickListener(listener: OnClickListener) {
        binding.startImage.setOnClickListener(listener)
    }

    fun setEndIconClickListener(listener: OnClickListener) {
        binding.endImage.setOnClickListener(listener)
    }

    fun onValueChanged(callback: (ValueChangedEvent<MaskedEditText, String>) -> Unit) {
        binding.textField.onValueChanged(callback)
    }

    fun setTextFieldFocusChangedListener(listener: OnFocusChangeListener) {
        binding.textField.onFocusChangeListener = listener
    }

    fun setTextFieldEnable(enabled: Boolean) {
        binding.textField.isEnabled = enabled
    }

    fun getTextFieldValue(): String? = binding.textField.textValue

    fun setTextFieldValue(value: String?) {
        // Null or blank input is ignored and keeps the current value, so clearing has to go
        // through clearData; other values pass through trimAll first.
        if (!value.isNullOrBlank()) {
            binding.textField.textValue = value.trimAll()
        }
    }

    fun getHintValue(): String {
        return binding.textHint.text.toString()
    }

    fun isComplete(): Boolean {
        return binding.textField.isComplete
    }

    fun clearData() {
        binding.textField.textValue = null
    }

    fun setValid() {
        binding.textinputlayoutForm.setBackgroundResource(R.drawable.common_background_for_textfiled)
        binding.error.visibility = GONE
        dividerHandler?.invoke(true)
    }

    /**
     * A null message keeps whatever error text was set before, but the label is still made
     * visible.
     */
    fun setError(errorMessage: String? = null) {
        binding.textinputlayoutForm.setBackgroundResource(R.drawable.error_border)
        errorMessage?.let {
            binding.error.text = it
        }
        binding.error.visibility = VISIBLE
        dividerHandler?.invoke(false)
    }

    fun handleProgressbar(loading: Boolean) {
        // While loading, the progress bar takes the end icon's place; afterwards the end icon is
        // set VISIBLE even if setEndIcon was never called.
        if (loading) {
            binding.endProgressbar.visibility = VISIBLE
            binding.endImage.visibility = GONE
        } else {
            binding.endProgressbar.visibility = GONE
            binding.endImage.visibility = VISIBLE
        }
    }

    // Moves the hint above the text field (or back) and animates the hint text size.
    fun handleTextFocus(focused: Boolean) {
        // Expanding is skipped when the field already has focus, but collapsing always runs.
        if (focused && binding.textField.isFocused) return
        // The delayed transition must begin before applyTo so the constraint change is animated
        // rather than applied at once.
        TransitionManager.beginDelayedTransition(binding.textinputlayoutForm)
        val set = ConstraintSet().apply {
            clone(binding.textinputlayoutForm)
        }
        val animator: ValueAnimator
        if (focused) {
            set.connect(binding.textHint.id, ConstraintSet.BOTTOM, binding.textField.id, ConstraintSet.TOP)
            set.setVisibility(binding.textField.id, View.VISIBLE)
            set.applyTo(binding.textinputlayoutForm)
            // The keyboard request is posted so it runs after the current layout pass, once the
            // field is visible.
            binding.textField.post {
                this.showKeyboard()
            }
            // Expanding shrinks the hint from 16 sp to 12 sp over the 200 ms set below; collapsing
            // runs from 12 sp back to 16 sp.
            animator = ValueAnimator.ofFloat(16f, 12f)
        } else {
            // INVISIBLE keeps the field's space while the hint slides down; it becomes GONE only
            // when the animation ends.
            binding.textField.visibility = View.INVISIBLE
            set.connect(binding.textHint.id, ConstraintSet.BOTTOM, binding.startImage.id, ConstraintSet.BOTTOM)
            set.applyTo(binding.textinputlayoutForm)
            animator = ValueAnimator.ofFloat(12f, 16f)
        }
        animator.duration = 200
        animator.addUpdateListener {
            (it.animatedValue as? Float)?.also { textSize ->
                binding.textHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Only the collapse path hides the field; on expand it stays VISIBLE from the
                // constraint set.
                if (!focused) {
                    binding.textField.visibility = View.GONE
                }
            }
        })
        animator.start()
    }
}
