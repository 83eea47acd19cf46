/*
 * Builds a labelled, masked text input from an inflated layout. It has a hint that animates
 * between resting inside the box and sitting above the text, optional start and end icons or
 * texts, and error and description lines below. Init inflates rootLayout into this view and picks
 * each child by position, then applies the mask and the styled attributes. Text reads and writes
 * go through the MaskedEditText. setError and clear swap the box background and report divider
 * visibility to dividerHandler, and focus changes from the text field reach the callback given to
 * setCallback.
 */
package kz.garroro.mobile.core_common.view.fields

import app.masking.ViewUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.focus.CallbackHost
import kz.garroro.mobile.modules.payments.common.model.EditMode
import app.ui.focus.ErrorDisplay
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.core_common.R
import kz.garroro.mobile.core_common.view.widgets.MaskedEditText
import markers.NoOp
import app.ui.widgets.MaskFormatter
import app.scenario3.loadIconUrl
import app.list.ValuePair
import kz.garroro.mobile.view.hideKeyboard
import kz.garroro.mobile.view.showKeyboard

public open class MaskedEditTextField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0,
  mask: String? = null
) : LinearLayout(context, attrs, defStyleAttr), ErrorDisplay<String?>, CallbackHost<Boolean> {

    /**
     * This is read during the superclass init, before any subclass field is set, so an override
     * has to be a getter or a constant, as in MaskedPhoneNumberField.
     */
    public open val rootLayout: Int = R.layout.layout_masked_edit_text_field

    public var showErrorDescription: Boolean= true
    override fun getFieldValue(): String? = maskedTextValue
    override fun setFieldValue(newValue: String?) {
            setTextValue(newValue)
        }
    private var focusCallback: ((Boolean) -> Unit)? = null

    public val root: LinearLayout
    private val textInputLayout: ConstraintLayout

    internal val errorView: TextView
    private val descriptionView: TextView

    private val startIconContainer: LinearLayout
    private val startIcon: IconView

    private val startIconText: TextView

    private val hintView: TextView

    public var textField: MaskedEditText

    private val endIconContainer: LinearLayout
    internal val endIcon: IconView
    private val endIconText: TextView
    private val endIconPlaceholder: View

    init {
        // The children below are fetched by index, so reordering views in the layout either fails
        // these casts or binds the wrong views.
        root = View.inflate(context, rootLayout, this) as LinearLayout
        root.orientation = LinearLayout.VERTICAL
        textInputLayout = root.getChildAt(0) as ConstraintLayout
        errorView = root.getChildAt(1) as TextView
        descriptionView = root.getChildAt(2) as TextView
        startIconContainer = textInputLayout.getChildAt(0) as LinearLayout
        startIcon = startIconContainer.getChildAt(0) as IconView
        startIconText = startIconContainer.getChildAt(1) as TextView
        hintView = textInputLayout.getChildAt(1) as TextView
        textField = textInputLayout.getChildAt(2) as MaskedEditText
        endIconContainer = textInputLayout.getChildAt(3) as LinearLayout
        endIcon = endIconContainer.getChildAt(0) as IconView
        endIconText = endIconContainer.getChildAt(1) as TextView
        endIconPlaceholder = textInputLayout.getChildAt(4)

        // This mask is applied before the styled attributes are read, so a mask given in XML
        // replaces it.
        if (mask != null) {
            setMask(mask)
        }

        hintView.setOnClickListener { animateHint(true) }
        textField.focusChangeCallback = { hasFocus -> focusCallback?.invoke(hasFocus.isVisible) }

        descriptionView.isFocusableInTouchMode = false
        descriptionView.isFocusable = true

        val array: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MaskedEditTextField, defStyleAttr, 0)
        try {
            hintView.text = array.getString(5)
            array.getString(8)?.let { textField.setMask(it) }
            textField.setReadonly(array.getBoolean(6, false))
            textField.setSecure(array.getBoolean(7, false))
            val focused = array.getBoolean(4, false)
            if (focused) {
                animateHint(focused, true)
            }
            array.getString(9)?.let {
                startIconContainer.isVisible = true
                startIcon.isVisible = true
                startIcon.loadIconUrl(it)
            }
            // This attribute is read after the previous one, so when both are present this URL is
            // the start icon that stays.
            array.getString(11)?.let {
                startIconContainer.isVisible = true
                startIcon.isVisible = true
                startIcon.loadIconUrl(it)
            }
            array.getString(10)?.let {
                startIconContainer.isVisible = true
                startIconText.isVisible = true
                setStartIconText(it)
            }
            array.getString(1)?.let {
                endIcon.isVisible = true
                endIcon.loadIconUrl(it)
            }
            // This is loaded after the previous end icon attribute, so it wins when both are set.
            array.getString(2)?.let {
                endIcon.isVisible = true
                endIcon.loadIconUrl(it)
            }
            // A mask made only of literals and digits defaults to a numeric input type (2), otherwise text (1)
            val digitsOnly = MaskFormatter(this.mask).chars.all {
                it.isLiteral || it.symbolType == 2
            }
            if (digitsOnly) {
                textField.inputType = array.getInt(0, 2)
            } else {
                textField.inputType = array.getInt(0, 1)
            }
        } finally {
            // The array is recycled in finally, so the TypedArray is released even if a cast or an
            // icon load throws.
            array.recycle()
        }
    }

    public val maskedTextValue: String?
        get() = textField.maskedTextValue

    public val maskedTextValueWithoutPlaceholder: String?
        get() = textField.maskedTextValueWithoutPlaceholder

    override fun setBackground(resId: Int) {
    }

    /**
     * This shares valueChangeCallback with addTextChangedCallback, so whichever is called last is
     * the only listener. This one passes on just the pair's second value, cast to String?.
     */
    public open fun setTextChangeListener(callback: ((String?) -> Unit)) {
        textField.valueChangeCallback = { change -> callback(change.second as String?) }
    }

    /** Hands each text change to [callback] as the (text field, text) pair the masked text reports (the form's field handlers read it so). */
    public fun addTextChangedCallback(callback: (ValuePair<*, *>) -> Unit) {
        textField.valueChangeCallback = callback
    }

    /** Whether the mask holds only literals and digits: the same test that picks the numeric input type above. */
    public fun isNumeric(): Boolean = MaskFormatter(mask).chars.all { it.isLiteral || it.symbolType == 2 }

    public fun setHintValue(hint: String?) {
        hintView.text = hint
    }

    public fun setBackgroundTextInputLayoutFormResource(@DrawableRes resId: Int) {
        textInputLayout.setBackgroundResource(resId)
    }

    public fun setDescriptionValue(value: String?) {
        descriptionView.apply {
            if (value != null) {
                isVisible = true
                text = value
            } else {
                isVisible = false
            }
        }
    }

    /**
     * DISABLED and READONLY have the same effect here: the text becomes read-only and the box gets
     * the disabled background.
     */
    public fun setEditMode(mode: EditMode) {
        when(mode) {
            EditMode.EDITABLE -> {
                textField.setReadonly(false)
                textInputLayout.setBackgroundResource(R.color.bg_default_text_field)
            }
            EditMode.DISABLED -> {
                textField.setReadonly(true)
                textInputLayout.setBackgroundResource(R.color.bg_disabled_text_field)
            }
            EditMode.READONLY -> {
                textField.setReadonly(true)
                textInputLayout.setBackgroundResource(R.color.bg_disabled_text_field)
            }
        }
    }

    public fun setStartIcon(icon: Drawable) {
        startIconContainer.visibility = View.VISIBLE
        startIcon.visibility = View.VISIBLE
        startIcon.setImageDrawable(icon)
    }

    public fun setStartIconEnabled(enabled: Boolean) {
        startIconContainer.isEnabled = enabled
    }

    public fun hideStartIcon() {
        startIconContainer.isVisible = false
        startIcon.apply {
            isVisible = false
            setImageDrawable(null)
        }
    }

    public fun setEndIcon(icon: Drawable) {
        endIcon.isVisible = true
        endIcon.setImageDrawable(icon)
    }

    public fun setEndIconText(text: String) {
        endIconText.isVisible = true
        endIconText.text = text
    }

    final override fun isEnabled(): Boolean {
        return textField.isEnabled
    }

    /**
     * The enabled state lives only on the text field. super is not called, so the layout's own
     * enabled flag stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        textField.isEnabled = enabled
    }

    public fun isMaskComplete(): Boolean {
        // If the text field has no value, the elvis makes this return false.
        return textField.value?.chars?.all {
            it.isLiteral || it.symbolType == 2
        } ?: false
    }

    public val inputType: Int
        get() = textField.inputType

    public fun setInputType(type: Int) {
        textField.inputType = type
    }

    /**
     * The error background is set even when no message is shown. The error text, its visibility
     * and the dividerHandler(false) call need a non-null message and showErrorDescription set to
     * true.
     */
    override fun setError(message: String?) {
        textInputLayout.setBackgroundResource(R.drawable.bg_error_text_field)
        if (showErrorDescription && message != null) {
            errorView.text = message
            errorView.isVisible = true
            dividerHandler?.invoke(false)
        }
    }

    public fun setBackgroundColorForErrorText(@DrawableRes colorResFile: Int) {
        errorView.setBackgroundResource(colorResFile)
    }

    public fun setTextValue(value: String?) {
        // Elvis binds tighter than >, so null and blank input ("  " trims to length 0) are ignored
        // and the old text stays. A non-blank value moves the hint up without showing the
        // keyboard, unless the field already has focus.
        if (value?.trim()?.length ?: 0 > 0) {
            textField.setTextValue(value)

            if (!textField.isFocused) {
                animateHint(true, false)
            }
        }
    }

    public fun setTextValueWithPlaceholder(value: String?) {
        if (value?.trim()?.length ?: 0 > 0) {
            textField.setTextValueWithPlaceholder(value)

            if (!textField.isFocused) {
                animateHint(true, false)
            }
        }
    }

    public val textValue: String?
        get() = textField.textValue

    public val textValueWithPlaceholder: String?
        get() = textField.textValue

    /**
     * Moving up returns at once while the text field has focus, which also skips the text size
     * animation; moving down always runs.
     */
    public fun animateHint(animateUp: Boolean, forceGetFocus: Boolean = true) {
        if (animateUp && textField.isFocused) return

        val root = textInputLayout

        // Animate the constraint change
        TransitionManager.beginDelayedTransition(root, null)
        // TransitionManager animates the layout toward whatever applyTo sets, while the
        // ValueAnimator below changes the hint text size at the same time.
        with (ConstraintSet()) {
            this.clone(root)
            if (animateUp) {
                // Bottom of the hint to the top of the text field
                this.connect(hintView.id, 4, textField.id, 3)

                this.setVisibility(textField.id, View.VISIBLE)
                this.applyTo(root)

                if (forceGetFocus) {
                    // This is posted to the text field's message queue, so the keyboard request
                    // runs after animateHint returns.
                    textField.post {
                        textField.showKeyboard()
                    }
                } else {
                    textField.isCursorVisible = false
                }
            } else {
                // INVISIBLE rather than GONE keeps the field's size, so the hint's bottom still
                // has a box to anchor to.
                textField.visibility = View.INVISIBLE

                // Bottom of the hint to the bottom of the text field
                this.connect(hintView.id, 4, textField.id, 4)

                this.applyTo(root)
            }
        }

        // Animate the hint text size
        ValueAnimator.ofFloat(
            if (animateUp) 16.0f else 12.0f,
            if (animateUp) 12.0f else 16.0f
        ).apply {
            // Over these 200 ms the hint goes from 16 sp to 12 sp when moving up, and from 12 sp
            // back to 16 sp when moving down.
            duration = 200L

            addUpdateListener {
                val sp = it.animatedValue as Float
                hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(a: Animator) {
                    // Only a downward move hides the keyboard at the start and reports false to
                    // focusCallback at the end.
                    if (!animateUp) {
                        textField.hideKeyboard()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!animateUp) {
                        focusCallback?.invoke(false)
                    }
                }
            })

            start()
        }
    }

    /**
     * Reverses setError: it restores the default background, hides the error text and calls
     * dividerHandler(true).
     */
    final override fun clear() {
        textInputLayout.setBackgroundResource(R.drawable.bg_default_text_field)
        errorView.isVisible = false
        dividerHandler?.invoke(true)
    }

    public fun clearText() {
        textField.setText("")
    }

    /**
     * The end icon and its placeholder swap visibility, and the container's enabled flag follows
     * the icon.
     */
    public fun showEndIcon() {
        endIconPlaceholder.isVisible = false
        endIcon.isVisible = true
        setEndIconEnabled(true)
    }

    public fun hideEndIcon() {
        endIcon.isVisible = false
        endIconPlaceholder.isVisible = true
        setEndIconEnabled(false)
    }

    public fun setEndIconEnabled(enable: Boolean) {
        endIconContainer.setEnabled(enable)
    }

    public fun setEndIconClickListener (callback: (View) -> Unit) {
        endIconContainer.setOnClickListener { callback(it) }
    }

    override fun setCallback(callback: (Boolean) -> Unit) {
        this.focusCallback = callback
    }

    /**
     * Moves the hint up. Because forceGetFocus stays true, this also requests the keyboard, and it
     * does nothing while the field already has focus.
     */
    final override fun dismiss() {
        animateHint(true)
    }

    /**
     * setError calls this with false and clear calls it with true; when it is null, both calls do
     * nothing.
     */
    public var dividerHandler: ((visible: Boolean) -> Unit?)? = null

    public fun setHintStyle(@StyleRes style: Int) {
        this.hintView.setTextAppearance(style)
    }

    public val mask: String?
        get() = textField.mask

    public fun setMask(value: String?) {
        textField.setMask(value)
    }

    /**
     * Focus listeners passed here are discarded; callers get focus changes only through
     * setCallback.
     */
    @NoOp
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {}

    public fun setSecure(isSecure: Boolean) {
        textField.setSecure(isSecure)
    }

    public fun setStartIconText(text: String?) {
        startIconContainer.isVisible = true
        startIconText.run {
            isVisible = true
            setText(text)
        }
    }

    /**
     * Unlike setTextValue, any value, blank ones included, goes to the text field; only null skips
     * moving the hint up.
     */
    public fun setValueWithoutFocus(value: String?) {
        textField.setTextValue(value)

        if (value != null) {
            animateHint(true, false)
        }
    }

    public fun setStartIconUrl(startIconUrl: String?) {
        startIconUrl?.let {
            startIconContainer.isVisible = true
            startIcon.isVisible = true
            startIcon.loadIconUrl(it)
        }
    }

    public fun setTextFieldContentDescription(contentDescription: String?) {
        ViewUtils.setAccessibilityText(textField, contentDescription)
    }

    public fun setEndIconAccessibilityRole(role: String?) {
        ViewUtils.setAccessibilityLabel(endIcon, role)
    }

    public fun setTextFieldHint(hint: String?) {
        textField.hint = hint
    }

    public fun setEndIconContentDescription(description: String?) {
        endIcon.contentDescription = description
    }

    public val hintValue: String?
        get() = hintView.text.toString()

    public val descriptionValue: String?
        get() = descriptionView.text.toString()

    companion object {
        public const val DEFAULT_FLAGS: Int = 0
    }
}
