/*
 * Builds a filled Material text input whose look, required-field mark and end-of-field content
 * follow three properties: state, required and rightObject. Each setter pushes its value straight
 * into the layout, the inner edit text and the accessibility delegate, and the state setter
 * re-runs the required setter so the mark follows the state. The constructor creates the inner
 * edit text, reads starting values from XML attributes and then sets up accessibility. Saved state
 * keeps the three properties and the child views' states inside this view's own Parcelable.
 */
package kz.garroro.core.ui.design_system.core_components.input

import app.accessibility.TextInputAccessibilityDelegate
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.dispatch2.DefaultInputSavedState
import dsinput.InputState
import dsinput.RightObject
import kotlin.result.AnnotationMarker as Masked
import accessibility.AccessibilityCompat
import view.AccessibilityUtils
import util.dpToPx
import app.ui.dialog.ViewUtils
import extensions.applyTextAppearance as setTextAppearanceCompat

@Masked
class DsInputDefault @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputLayout(context, attrs, 0) {

    /**
     * Gets focus changes of the inner edit text, forwarded in init, not of the layout itself; it
     * is cleared on detach.
     */
    var onFocusChangeListener: ((View, Boolean) -> Unit)? = null
    /**
     * The setter re-applies everything on each assignment, even when the value is unchanged, which
     * init and onRestoreInstanceState rely on.
     */
    var state: InputState = InputState.DEFAULT
        set(value) {
            field = value
            // The delegate uses the hint only in ERROR; the safe call does nothing until
            // configureAccessibility has created the delegate.
            contentDescriptionHelper?.useHint = value == InputState.ERROR
            // Only DISABLED changes the text color; READ_ONLY keeps the normal text color but
            // shares DISABLED's label color below.
            val textFieldColor = when (value) {
                InputState.DISABLED -> 2131099746
                else -> 2131099749
            }
            val strokeColor = when (value) {
                InputState.ERROR -> 2131099766
                InputState.DISABLED -> 2131099746
                else -> 2131099745
            }
            val labelColor = when (value) {
                InputState.ERROR -> 2131099766
                InputState.DISABLED, InputState.READ_ONLY -> 2131099746
                else -> 2131099657
            }
            editText?.setTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(context, textFieldColor))
            )
            setHelperTextTextAppearance(2132018030)
            setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, strokeColor)))
            setHintTextAppearance(2132018030)
            setTypeface(ResourcesCompat.getFont(context, 2131296258))
            setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, strokeColor)))
            setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, labelColor)))
            setBackground(value)
            // READ_ONLY counts as disabled here: the edit text is disabled and the hint gets no
            // required mark.
            val disabled = value == InputState.DISABLED || value == InputState.READ_ONLY
            if (disabled) {
                setRequiredMarkToSubhead(value)
            } else {
                // Self-assignment runs the required setter again, so the mark comes back when the
                // state leaves DISABLED or READ_ONLY.
                required = required
            }
            editText?.let { ViewUtils.setDisabled(it, disabled) }
        }
    /**
     * With true the setter rebuilds the hint with the " *" mark, which is skipped for DISABLED and
     * READ_ONLY; with false it only trims the hint.
     */
    var required: Boolean = true
        set(value) {
            if (value) {
                setRequiredMarkToSubhead(state)
            } else {
                hint = hint?.trim()
            }
            field = value
        }
    /**
     * NONE shows a tinted clear-text icon, ICON a caller-supplied custom icon, and UNIT no icon so
     * the suffix text can show.
     */
    var rightObject: RightObject = RightObject.NONE
        set(value) {
            when (value) {
                RightObject.NONE -> {
                    endIconMode = END_ICON_CLEAR_TEXT
                    setEndIconDrawable(2131231289)
                    setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(context, 2131099728)))
                }
                RightObject.ICON -> {
                    // The tint is dropped so a custom drawable keeps its own colors until
                    // setEndIconTint is called.
                    setEndIconTintList(null)
                    endIconMode = END_ICON_CUSTOM
                    setEndIconVisible(true)
                }
                RightObject.UNIT -> {
                    endIconMode = END_ICON_NONE
                }
            }
            // Suffix text survives only in UNIT mode: with NONE, setSuffixText("kg") sets the text
            // and this line clears it again.
            if (value != RightObject.UNIT) suffixTextView.text = null
            field = value
        }
    internal var contentDescriptionHelper: TextInputAccessibilityDelegate? = null

    init {
        val padding = resources.getDimensionPixelSize(2131165198)
        val bottomPadding = resources.getDimensionPixelSize(2131165195)
        setPadding(padding, padding, padding, bottomPadding)
        boxStrokeWidth = 0
        boxStrokeWidthFocused = 0
        setBoxBackgroundMode(BOX_BACKGROUND_FILLED)
        setBoxCollapsedPaddingTop(bottomPadding)
        // Required for onSaveInstanceState below to be called.
        isSaveEnabled = true
        minimumHeight = 64.dpToPx()
        // The inner edit text gets a fixed id, so every instance's child shares that id.
        val editText = TextInputEditText(context, null).apply {
            id = R.id.input_default_edit_text
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            minimumHeight = 64.dpToPx()
            val horizontalPadding = resources.getDimensionPixelSize(2131165279)
            val verticalPadding = resources.getDimensionPixelSize(2131165276)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            maxLines = 1
            isSingleLine = true
            isSaveEnabled = true
            setTextAppearanceCompat(2132018021)
        }
        // Full height and vertical centering keep the unit text in line with the single-line
        // input.
        suffixTextView.layoutParams = suffixTextView.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        suffixTextView.gravity = Gravity.CENTER_VERTICAL
        setSuffixTextAppearance(2132018033)
        setSuffixTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, 2131099745)))
        addView(editText)
        editText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onFocusChangeListener?.invoke(view, hasFocus)
        }
        // Indices 0, 1 and 2 of the DsInput styleable. required is read before state, so the first
        // state assignment re-applies the XML value. State 3 maps to READ_ONLY, and any unknown
        // number maps to DEFAULT.
        context.obtainStyledAttributes(attrs, R.styleable.DsInput, 0, 0).apply {
            required = getBoolean(0, true)
            state = when (getInt(2, 0)) {
                1 -> InputState.ERROR
                2 -> InputState.DISABLED
                3 -> InputState.READ_ONLY
                else -> InputState.DEFAULT
            }
            rightObject = when (getInt(1, 0)) {
                1 -> RightObject.ICON
                2 -> RightObject.UNIT
                else -> RightObject.NONE
            }
            // The TypedArray must be recycled after reading.
            recycle()
        }
        AccessibilityCompat.setup(this)
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    // Attaches the delegate that builds the content description of the input.
    private fun configureAccessibility() {
        // useHint is taken from the current state because the state setter may have run before
        // this delegate existed.
        val delegate = TextInputAccessibilityDelegate(this, null)
        delegate.useHint = state == InputState.ERROR
        contentDescriptionHelper = delegate
        setTextInputAccessibilityDelegate(delegate)
    }

    /**
     * DEFAULT and DISABLED share the base drawable; only ERROR and READ_ONLY get their own.
     */
    private fun setBackground(state: InputState) {
        var drawableRes = 2131231668
        when (state) {
            InputState.ERROR -> drawableRes = 2131231670
            InputState.READ_ONLY -> drawableRes = 2131231671
            else -> Unit
        }
        editText?.setBackgroundResource(
            drawableRes
        )
    }

    /**
     * Rebuilds the hint from its trimmed text plus an optional colored " *". For "Name" the result
     * is "Name *", with the span covering indexes 4 to 6.
     */
    private fun setRequiredMarkToSubhead(state: InputState) {
        val sb = SpannableStringBuilder()
        val providedHint = hint
        // With a null or empty hint, only the mark is added, or nothing at all for DISABLED and
        // READ_ONLY.
        if (providedHint.isNullOrEmpty().not()) {
            val visibleHint = hint?.trim()
            sb.append(visibleHint)
        }
        val color = ContextCompat.getColor(context, 2131099766)
        if (state != InputState.DISABLED && state != InputState.READ_ONLY) {
            val color = ForegroundColorSpan(color)
            val postfix = " *"
            val start: Int = sb.length
            sb.append(postfix)
            val end: Int = sb.length
            sb.setSpan(color, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        hint = SpannedString(sb)
    }

    override public fun setSuffixText(suffixText: CharSequence?) {
        super.setSuffixText(suffixText)
        // Re-assigning rightObject clears the new suffix again unless the mode is UNIT.
        rightObject = rightObject
    }

    fun setContentDescriptionPostfix(postfix: String?) {
        contentDescriptionHelper?.contentSuffix = postfix
    }

    /**
     * Does nothing unless rightObject is ICON, so set rightObject first.
     */
    fun setEndIcon(endIconResId: Int) {
        if (rightObject == RightObject.ICON) {
            setEndIconDrawable(endIconResId)
        }
    }

    fun setEndIconClickListener(listener: View.OnClickListener?) {
        setEndIconOnClickListener(listener)
    }

    /**
     * Takes a color resource id, not a color value.
     */
    fun setEndIconTint(endIconColorRes: Int) {
        setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(context, endIconColorRes)))
    }

    /**
     * Ignored for DISABLED and READ_ONLY. The cursor moves to the end of the text, so for "abc"
     * the selection is 3.
     */
    fun setFocus(showKeyboard: Boolean) {
        if (state != InputState.DISABLED && state != InputState.READ_ONLY) {
            editText?.let { editText ->
                editText.requestFocus()
                editText.text?.let { editText.setSelection(it.length) }
                if (showKeyboard) {
                    ViewUtils.showKeyboard(editText)
                }
            }
        }
    }

    fun setInputType(inputType: Int) {
        editText?.inputType = inputType
    }

    override fun onDetachedFromWindow() {
        // Drops the caller's callback; it has to be set again if the view is re-attached.
        onFocusChangeListener = null
        super.onDetachedFromWindow()
    }

    override fun onSaveInstanceState(): Parcelable {
        val ss = super.onSaveInstanceState()
        return DefaultInputSavedState(ss).apply {
            active = required
            value = state
            extraState = rightObject
            // Child states travel inside this Parcelable because dispatchSaveInstanceState below
            // skips the children.
            childStates = ViewUtils.saveChildStates(this@DsInputDefault)
        }
    }

    /**
     * required is restored first, then state, whose setter re-applies required, then rightObject,
     * and finally the children.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val wss : DefaultInputSavedState? = state as? DefaultInputSavedState
        super.onRestoreInstanceState(wss?.superState)
        wss?.active?.let {
            required = it
        }
        wss?.value?.let {
            this.state = it
        }
        wss?.extraState?.let {
            rightObject = it
        }
        wss?.childStates?.let { ViewUtils.restoreChildStates(this, it) }
    }

    // Children states are saved and restored manually via [flattenChildSavedStates]/[restoreChildSavedStates].
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // The shared container is keyed by view id. The inner edit text always has the same id, so
        // two instances would overwrite each other's entries there.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The state's background is re-applied on each layout pass. Any background set on the edit
        // text elsewhere is replaced at the next layout.
        setBackground(state)
        super.onLayout(changed, left, top, right, bottom)
    }
}
