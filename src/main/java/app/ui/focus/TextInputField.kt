/*
 * Builds a labelled text input whose hint sits inside the box when empty and floats above it while
 * the field is in use, with optional start and end icons, an error line and a description line.
 * The layout is inflated in init and its children are picked up by position, so the layout's child
 * order acts as a contract. Hint taps, edit text clicks, blur and setFieldValue all go through the
 * companion's animateHint, which moves the hint with a ConstraintSet transition and animates its
 * size between 16sp and 12sp. Text changes push the current value to valueCallback, focus changes
 * go to focusCallback, and error state is reported through dividerHandler.
 */
package app.ui.focus

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import kotlin.result.AnnotationMarker
import app.R
import app.executors.SoftKeyboard
import app.image.Styleables
import app.scenario3.IconBinder
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.modules.payments.common.model.EditMode as ActionType

class TextInputField(context: Context) : LinearLayout(context, null, 0), ErrorDisplay<String>, CallbackHost<String?> {
    /**
     * Receives the full current text on every change; it can be set directly or through
     * setCallback.
     */
    var valueCallback: ((String?) -> Unit)? = null
    /**
     * Gets "gain" or "lose" on each focus change of the inner EditText, before the background is
     * swapped.
     */
    var focusCallback: ((String?) -> Unit)? = null
    /**
     * Called with false when an error message is shown, and with true from clear() or on blur of a
     * non-empty field when no description is visible.
     */
    var dividerHandler: ((Boolean) -> Unit)? = null
    /**
     * Gates both setError's message and the divider callback on blur; it stays false while init
     * runs and is set true at its end.
     */
    var showErrorDescription = false
    val root: LinearLayout
    private val inputContainer: ConstraintLayout
    val hintView: TextView
    val editText: EditText
    private val divider: View
    private val startIconContainer: LinearLayout
    private val startIcon: IconView
    private val startIconText: TextView
    val endIconContainer: LinearLayout
    val endIcon: IconView
    private val endIconText: TextView
    private val errorView: TextView
    private val descriptionView: TextView
    val rootLayout: Int = 0x7f0d029c

    init {
        // View.inflate with a parent attaches the layout and returns that parent, so root is this
        // view itself.
        val inflated = View.inflate(context, rootLayout, this)
        root = inflated as LinearLayout
        root.orientation = VERTICAL
        // These indices must match the layout: container, error and description at the top level;
        // start icon group, hint, edit text, end icon group and divider inside the container.
        inputContainer = root.getChildAt(0) as ConstraintLayout
        errorView = root.getChildAt(1) as TextView
        descriptionView = root.getChildAt(2) as TextView
        startIconContainer = inputContainer.getChildAt(0) as LinearLayout
        startIcon = startIconContainer.getChildAt(0) as IconView
        startIconText = startIconContainer.getChildAt(1) as TextView
        hintView = inputContainer.getChildAt(1) as TextView
        editText = inputContainer.getChildAt(2) as EditText
        endIconContainer = inputContainer.getChildAt(3) as LinearLayout
        endIcon = endIconContainer.getChildAt(0) as IconView
        endIconText = endIconContainer.getChildAt(1) as TextView
        divider = inputContainer.getChildAt(4)
        // On a disabled field a hint tap does nothing; otherwise it floats the hint, which also
        // focuses the field and opens the keyboard.
        hintView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (!editText.isEnabled) return
                animateHint(this@TextInputField, true)
            }
        })
        editText.setOnFocusChangeListener { _, hasFocus ->
            focusCallback?.invoke(if (hasFocus) "gain" else "lose")
            // On blur, an empty field drops the hint back into the box; a non-empty one keeps the
            // hint up and hides the error text.
            if (hasFocus) {
                inputContainer.setBackgroundResource(R.drawable.shapepl_input_focus)
            } else {
                inputContainer.setBackgroundResource(R.drawable.shapepl_input_blur)
                if (editText.text.isEmpty()) {
                    animateHint(this@TextInputField, false)
                } else {
                    errorView.visibility = GONE
                    if (showErrorDescription && descriptionView.visibility != VISIBLE) {
                        dividerHandler?.invoke(true)
                    }
                }
            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                valueCallback?.invoke(fieldValue)
            }
        })
        // animateHint returns early when the edit text already has focus, so taps after the first
        // one do not restart the animation.
        editText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                animateHint(this@TextInputField, true)
            }
        })
        // Attributes come from the theme alone, with no AttributeSet. The array is recycled in
        // finally so it is released even if an icon load throws.
        val ta = context.theme.obtainStyledAttributes(null, Styleables.textInput, 0, 0)
        try {
            hintView.text = ta.getString(5)
            if (ta.getBoolean(4, false)) {
                animateHint(this, true)
            }
            // Indices 9 and 11 both load a start icon URL; when both are set, the one from 11 is
            // loaded last.
            ta.getString(9)?.let { url -> startIconContainer.visibility = VISIBLE; startIcon.visibility = VISIBLE; IconBinder.loadUrl(startIcon, url) }
            ta.getString(11)?.let { url -> startIconContainer.visibility = VISIBLE; startIcon.visibility = VISIBLE; IconBinder.loadUrl(startIcon, url) }
            ta.getString(10)?.let { txt -> startIconContainer.visibility = VISIBLE; startIconText.visibility = VISIBLE; setStartIconText(txt) }
            // Likewise, 1 and 2 both load the end icon, and 2 is loaded last.
            ta.getString(1)?.let { url -> endIcon.visibility = VISIBLE; IconBinder.loadUrl(endIcon, url) }
            ta.getString(2)?.let { url -> endIcon.visibility = VISIBLE; IconBinder.loadUrl(endIcon, url) }
        } finally {
            ta.recycle()
        }
        showErrorDescription = true
    }

    override fun getFieldValue(): String = editText.text.toString()

    /**
     * Null, empty and whitespace-only values are ignored, so this never clears the field. Any
     * other value is set untrimmed: "  " leaves the text as it was, while " 42" sets " 42" and
     * floats the hint unless the field is focused.
     */
    override fun setFieldValue(value: String?) {
        if (value == null) return
        if (value.trim().isNotEmpty()) {
            val field = editText
            field.setText(value)
            if (!field.isFocused) animateHint(this, true)
        }
    }

    /**
     * Resets only the visual error state; the text stays in place.
     */
    override fun clear() {
        inputContainer.setBackgroundResource(R.drawable.shapepl_input_blur)
        errorView.visibility = GONE
        dividerHandler?.invoke(true)
    }

    fun getDescriptionValue(): String = descriptionView.text.toString()
    fun getHintValue(): String = hintView.text.toString()

    fun getInputType(): Int = editText.inputType

    override fun isEnabled(): Boolean = editText.isEnabled

    /**
     * Floats the hint, which also requests focus and shows the keyboard.
     */
    override fun dismiss() {
        animateHint(this, true)
    }

    override fun setBackground(resId: Int) {}

    /**
     * Null hides the description; an empty string still shows an empty line.
     */
    fun setDescriptionValue(value: String?) {
        val view = descriptionView
        if (value != null) {
            view.visibility = VISIBLE
            view.text = value
        } else {
            view.visibility = GONE
        }
    }

    /**
     * EDITABLE makes the field writable; every other mode makes it read-only.
     */
    fun setEditMode(mode: ActionType) {
        val container = inputContainer
        if (mode != ActionType.EDITABLE) {
            setReadonly(true)
            if (mode != ActionType.READONLY) container.setBackgroundResource(2131099844)
            else {
                container.setBackgroundResource(2131099844)
            }
        } else {
            setReadonly(false)
            container.setBackgroundResource(2131099840)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        editText.isEnabled = enabled
    }

    fun setEndIcon(drawable: Drawable) {
        endIcon.visibility = VISIBLE
        endIcon.setImageDrawable(drawable)
    }

    fun setEndIconContentDescription(text: String?) {
        endIcon.contentDescription = text
    }

    fun setEndIconEnabled(enabled: Boolean) {
        endIconContainer.isEnabled = enabled
    }

    fun setEndIconText(text: String) {
        endIconText.visibility = VISIBLE
        endIconText.text = text
    }

    /**
     * The error background is applied even when the message is null or messages are off; only past
     * this check is the text shown and dividerHandler told false.
     */
    override fun setError(message: String?) {
        inputContainer.setBackgroundResource(R.drawable.input_error_background)
        if (!showErrorDescription || message == null) return
        val view = errorView
        view.text = message
        view.visibility = VISIBLE
        dividerHandler?.invoke(false)
    }

    fun setErrorBackgroundResource(resId: Int) {
        inputContainer.setBackgroundResource(resId)
    }

    fun setHintStyle(style: Int) {
        hintView.setTextAppearance(style)
    }

    fun setHintValue(value: String?) {
        hintView.text = value
    }

    fun setInputType(type: Int) {
        editText.inputType = type
    }

    // Focus changes are handled internally by the input itself.
    @AnnotationMarker
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {}

    override fun setCallback(callback: (String?) -> Unit) {
        valueCallback = callback
    }

    /**
     * Enabled and focusable are switched together; a disabled field also ignores hint taps.
     */
    fun setReadonly(readOnly: Boolean) {
        val field = editText
        val enabled = !readOnly
        field.isEnabled = enabled
        field.isFocusable = enabled
    }

    fun setStartIcon(drawable: Drawable) {
        startIconContainer.visibility = VISIBLE
        startIcon.visibility = VISIBLE
        startIcon.setImageDrawable(drawable)
    }

    fun setStartIconEnabled(enabled: Boolean) {
        startIconContainer.isEnabled = enabled
    }

    fun setStartIconText(text: String?) {
        startIconContainer.visibility = VISIBLE
        startIconText.visibility = VISIBLE
        startIconText.text = text
    }

    /**
     * A null URL changes nothing, whereas setStartIconText shows the container even for null.
     */
    fun setStartIconUrl(url: String?) {
        url?.let { u ->
            startIconContainer.visibility = VISIBLE
            startIcon.visibility = VISIBLE
            IconBinder.loadUrl(startIcon, u)
        }
    }

    companion object {
        // Moves the hint above the input (toTop) or back into it, animating its text size.
        @JvmStatic
        fun animateHint(field: TextInputField, toTop: Boolean) {
            val editText = field.editText
            // Floating an already focused field is skipped, so the focus-driven and click-driven
            // paths do not both run it.
            if (toTop && editText.isFocused) return

            val container = field.inputContainer
            // The delayed transition must start before applyTo so the framework animates the
            // constraint change.
            TransitionManager.beginDelayedTransition(container, null)

            val set = ConstraintSet()
            set.clone(container)
            val hint = field.hintView

            // Floating anchors the hint's bottom to the edit text's top (ConstraintSet BOTTOM is
            // 4, TOP is 3), shows and focuses the edit text, opens the keyboard and shrinks the
            // hint from 16sp to 12sp.
            val animator = if (toTop) {
                set.connect(hint.id, 4, editText.id, 3)
                set.setVisibility(editText.id, View.VISIBLE)
                set.applyTo(container)
                editText.requestFocus()
                SoftKeyboard.showKeyboard(editText)
                ValueAnimator.ofFloat(16.0f, 12.0f)
            } else {
                // Dropping hides the edit text first, aligns the hint's bottom with the start icon
                // group's bottom and grows the hint from 12sp to 16sp.
                editText.visibility = View.INVISIBLE
                set.connect(hint.id, 4, field.startIconContainer.id, 4)
                set.applyTo(container)
                ValueAnimator.ofFloat(12.0f, 16.0f)
            }

            // The animation runs for 200 ms, and each frame sets the hint's size in sp from the
            // current animated float.
            animator.duration = 200
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val sp = animation.animatedValue as Float
                    hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
                }
            })

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                // Once the size animation ends, the edit text's visibility is set again for the
                // direction this call took.
                override fun onAnimationEnd(animation: Animator) {
                    if (toTop) {
                        editText.visibility = View.VISIBLE
                    } else {
                        editText.visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })

            animator.start()
        }
    }
}
