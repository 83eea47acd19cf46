/*
 * A phone-number field built on ConstraintLayout. It inflates a country-code picker, a masked edit
 * text, an end icon, a container and a status line. The state property sets hint and helper
 * colours, enablement, the status line and the end-icon tint. The modification property attaches
 * at most one result view, a dropdown or a field, below the input container, and moves the helper
 * text below it. The helper and result views are created on demand and removed when cleared.
 * Entering ERROR clears the modification. Saved state bundles the state, the modification and the
 * child states into PhoneInputSavedState instead of letting children save themselves.
 */
package kz.garroro.core.ui.design_system.core_components.input.international_phone.view

import accessibility.AccessibilityCompat
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import kotlin.result.AnnotationMarker
import constraints.connectEndToEnd
import constraints.connectStartToStart
import constraints.connectTopToBottom
import countrynumber.CountryNumberData
import extensions.asCellsList
import extensions.restoreChildViewStates
import extensions.saveChildViewStates
import html.HtmlFormatter
import kz.garroro.core.ui.design_system.core_assets.country_number.view.CountryNumber
import kz.garroro.core.ui.design_system.core_assets.status_line.StatusLine
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.R
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText2
import ui.mask.MaskState
import text.mask.PhoneMaskFormatter
import text.mask.Slot
import modification.NoModification
import app.result4.PhoneModification
import app.result4.ResultDropdown
import app.result4.ResultField
import dsinput.InputState
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.PhoneInputSavedState
import ui.result.ResultView
import ui.result2.ResultItemView
import statusline.StatusLineState
import app.ui.dialog.ViewUtils

@AnnotationMarker
public class DsInputIntPhone @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These views are assigned in init from the inflated layout, so nothing may touch them before
     * inflation.
     */
    private val phoneInputView: MaskedEditText2

    /** The phone's edit text, for callers that attach text callbacks to it directly. */
    public val editText: MaskedEditText2
        get() = phoneInputView
    private val countryNumberView: CountryNumber
    private val endIconView: DsIcon
    private val containerView: LinearLayout
    private val statusLineView: StatusLine

    /**
     * Stays null until a ResultDropdown modification creates it, and is removed when another
     * modification is set.
     */
    var resultDropdownView: ResultView? = null

    var resultFieldView: ResultItemView? = null

    /**
     * Created when setHelperText gets non-null text, and removed when it gets null.
     */
    var inputHelper: DsTextView? = null

    /**
     * The initializer sets the field without running the setter. The setter first runs in init,
     * after the child views exist.
     */
    public var state: InputState = InputState.DEFAULT
        set(value) {
            field = value
            // The hint and the helper text share the colour that colorRes picks for the state.
            phoneInputView.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes(value))))
            inputHelper?.setTextColor(ContextCompat.getColor(context, colorRes(value)))
            countryNumberView.setEnable(value != InputState.DISABLED)
            phoneInputView.isEnabled = value != InputState.DISABLED
            // Any InputState besides DEFAULT, ERROR and DISABLED shows the ACTIVE line.
            statusLineView.state = when (value) {
                InputState.DEFAULT -> StatusLineState.DEFAULT
                InputState.ERROR -> StatusLineState.ERROR
                InputState.DISABLED -> StatusLineState.DISABLED
                else -> StatusLineState.ACTIVE
            }
            if (value == InputState.ERROR) {
                // Assigning here runs the modification setter, which removes any result view and
                // resets the container background.
                modification = NoModification
            }
            setEndIconColor(value)
        }

    public var modification: PhoneModification = NoModification
        set(value) {
            field = value

            // A result cannot be shown while the input is in the error state.
            when (value) {
                is ResultDropdown, is ResultField -> if (state == InputState.ERROR) {
                    state = InputState.ERROR
                    return
                }

                else -> Unit
            }

            when (value) {
                is ResultDropdown -> {
                    // Only one result view exists at a time, so the other kind is removed before
                    // this one is added.
                    resultFieldView?.let {
                        removeView(it)
                        resultFieldView = null
                    }
                    val resultDropdown = getOrCreateResultDropdown()
                    // The view's current constraints are cloned, the result view's top is hung
                    // under the input container, and the set is applied back.
                    ConstraintSet().also {
                        it.clone(this)
                        it.connectTopToBottom(resultDropdown.id, containerView.id, 0)
                        it.applyTo(this)
                    }
                    resultDropdown.setResultDropdownData(value.result)
                    // Posting sends the focus event after the pending layout, once the result view
                    // is on screen.
                    ViewUtils.post(this) {
                        resultDropdown.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                }

                is ResultField -> {
                    resultDropdownView?.let {
                        removeView(it)
                        resultDropdownView = null
                    }
                    val resultField = getOrCreateResultField()
                    ConstraintSet().also {
                        it.clone(this)
                        it.connectTopToBottom(resultField.id, containerView.id, 0)
                        it.applyTo(this)
                    }
                    resultField.setResultFieldData(value.resultField)
                    ViewUtils.post(this) {
                        resultField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                }

                NoModification -> {
                    resultDropdownView?.let {
                        removeView(it)
                        resultDropdownView = null
                    }
                    resultFieldView?.let {
                        removeView(it)
                        resultFieldView = null
                    }
                    ConstraintSet().also {
                        it.clone(this)
                        it.applyTo(this)
                    }
                }
            }

            // The helper is re-anchored under whichever result view now exists.
            inputHelper?.also { layoutHelperView(it) }
            setModificationBackground(value)
        }

    /**
     * Built from the slots of a template string. setMask later replaces these cells on the same
     * MaskState object that the edit text gets in init.
     */
    private val maskState = MaskState(
        cells = PhoneMaskFormatter('_', 0).toSlots("(___) ___-__-__").asCellsList(),
        keepEmptyPrefix = true,
        placeholderAsSpace = true,
    )

    init {
        // The layout is inflated with this view as root, so the findViewById calls below resolve
        // its children.
        View.inflate(context, 2131558682, this)
        isSaveEnabled = true

        phoneInputView = findViewById(2131362607)
        countryNumberView = findViewById(2131362334)
        endIconView = findViewById(2131362857)
        containerView = findViewById(2131362954)
        statusLineView = findViewById(2131363822)

        phoneInputView.setMaskCaster(maskState)
        context.obtainStyledAttributes(attrs, R.styleable.DsInputIntPhone, defStyleAttr, DEFAULT_VALUE).apply {
            // Styleable index 1 maps 1 to ERROR, 2 to DISABLED and any other value to DEFAULT.
            // Assigning state here is the first run of its setter.
            state = when (getInt(1, DEFAULT_VALUE)) {
                1 -> InputState.ERROR
                2 -> InputState.DISABLED
                else -> InputState.DEFAULT
            }

            // Index 2 sets the subhead (the edit-text hint) and index 0 sets the helper text; a
            // missing attribute leaves each unset.
            getString(2)?.let { setSubheadText(it) }
            getString(0)?.let { setHelperText(it) }

            recycle()
        }
        setEndIconColor(state)

        // Focus drives the status line only outside ERROR and DISABLED, so those states keep their
        // line when focus moves.
        phoneInputView.focusChangeCallback = { snapshot ->
            // MaskedEditText2 passes its focused flag as the snapshot's silent.
            val hasFocus = snapshot.silent
            if (state != InputState.ERROR && state != InputState.DISABLED) {
                statusLineView.state = if (hasFocus) StatusLineState.ACTIVE else StatusLineState.DEFAULT
            }
        }

        with(resources.getDimensionPixelSize(2131165198)) {
            // The same padding is used on start, top and end; the bottom uses a separate
            // dimension.
            setPadding(this, this, this, resources.getDimensionPixelSize(2131165195))
        }
        AccessibilityCompat.setup(this)
        // This is posted, so the traversal order is set after the current construction pass.
        ViewUtils.post(this, ::configureAccessibility)
    }

    private fun configureAccessibility() {
        // Screen readers reach the country code before the number field.
        countryNumberView.accessibilityTraversalBefore = phoneInputView.id
    }

    private fun getOrCreateInputHelper(): DsTextView = HtmlFormatter.orElse(inputHelper) {
        // When this block runs, it creates the helper, inserts it as child index 0 and stores it
        // in inputHelper for reuse.
        DsTextView(context).also {
            it.id = View.generateViewId()
            addView(it, 0, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ))
            inputHelper = it
        }
    }

    private fun getOrCreateResultDropdown(): ResultView = HtmlFormatter.orElse(resultDropdownView) {
        ResultView(context).also {
            it.id = View.generateViewId()
            addView(it, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ))
            resultDropdownView = it
        }
    }

    private fun getOrCreateResultField(): ResultItemView = HtmlFormatter.orElse(resultFieldView) {
        ResultItemView(context).also {
            it.id = View.generateViewId()
            addView(it, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ))
            resultFieldView = it
        }
    }

    public fun setEndIconClickListener(clickListener: View.OnClickListener) {
        endIconView.setOnClickListener(clickListener)
    }

    public fun setCountryNumberClickListener(listener: ((CountryNumberData) -> Unit)?) {
        countryNumberView.setOnClickListener(listener)
    }

    public fun setCountryNumberData(countryNumber: CountryNumberData) {
        countryNumberView.setData(countryNumber)
    }

    public val countryCode: String
        get() = countryNumberView.getCountryCode()

    public fun setPhoneNumber(text: CharSequence?) {
        phoneInputView.setText(text)
    }

    public fun setSubheadText(text: CharSequence?) {
        phoneInputView.hint = text
    }

    /**
     * The top anchor is the dropdown if present, otherwise the result field, otherwise the
     * container. With only a field present, the first call targets the container and the second
     * targets the field.
     */
    public fun layoutHelperView(helperText: DsTextView) {
        val margin = resources.getDimensionPixelSize(2131165276)
        val horizontalMargin = resources.getDimensionPixelSize(2131165279)
        ConstraintSet().apply {
            clone(this@DsInputIntPhone)
            resultDropdownView?.also {
                connectTopToBottom(helperText.id, it.id, margin)
            } ?: connectTopToBottom(helperText.id, containerView.id, margin)
            resultFieldView?.also {
                connectTopToBottom(helperText.id, it.id, margin)
            } ?: run {
                // Without any result view the helper sits right below the input container.
                if (resultDropdownView == null) {
                    connectTopToBottom(helperText.id, containerView.id, margin)
                }
            }
            // The helper's start and end line up with the input container, inset by the same
            // horizontal margin.
            connectStartToStart(helperText.id, containerView.id, horizontalMargin)
            connectEndToEnd(helperText.id, containerView.id, horizontalMargin)
            applyTo(this@DsInputIntPhone)
        }
    }

    /**
     * Non-null text creates or reuses the helper, anchors it and sets the text. Null removes the
     * helper and clears inputHelper.
     */
    public fun setHelperText(text: CharSequence?) {
        HtmlFormatter.orElse<Unit>(
            text?.let {
                getOrCreateInputHelper().also { helperTextView ->
                    layoutHelperView(helperTextView)
                    helperTextView.text = text
                }
                Unit
            },
        ) {
            inputHelper?.let {
                removeView(it)
                inputHelper = null
            }
        }
    }

    public fun setResultDropdownText(text: CharSequence?) {
        // These result setters do nothing when the matching result view is absent, so set the
        // modification first.
        resultDropdownView?.setResultText(text)
    }

    public fun setResultDropdownCaptionText(text: CharSequence?) {
        resultDropdownView?.setResultCaptionText(text)
    }

    public fun setResultDropdownClickListener(clickListener: View.OnClickListener) {
        resultDropdownView?.setOnClickListener(clickListener)
    }

    public fun setResultFieldText(text: CharSequence?) {
        resultFieldView?.setResultText(text)
    }

    public fun setResultFieldCaptionText(text: CharSequence?) {
        resultFieldView?.setResultCaptionText(text)
    }

    private fun setEndIconColor(state: InputState) {
        val endIconColorRes = when (state) {
            InputState.DISABLED -> 2131099728
            else -> 2131099725
        }
        endIconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, endIconColorRes)))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The container background is reapplied on every layout, before children are placed.
        setModificationBackground(modification)
        super.onLayout(changed, left, top, right, bottom)
    }

    private fun setModificationBackground(modification: PhoneModification) {
        containerView.setBackgroundResource(
            when (modification) {
                is NoModification -> 2131231668
                is ResultDropdown -> 2131231673
                is ResultField -> 2131231673
                // Chosen: PhoneModification is not sealed, so any other modification gets the plain background.
                else -> 2131231668
            },
        )
    }

    public val maskedTextValue: String
        get() = phoneInputView.getMaskedValue()

    public val rawTextValue: String
        get() = phoneInputView.getRawValue()

    public fun setPlaceholderSlot(placeholderChar: Char) {}

    public fun setMask(maskSlots: List<Slot>) {
        // Changes the mask cells in place on the shared MaskState, so the edit text uses the new
        // slots.
        maskState.cells = maskSlots.asCellsList()
    }

    /**
     * Each restorable part is stored here; children are saved through saveChildViewStates, not the
     * shared container.
     */
    override fun onSaveInstanceState(): Parcelable? = PhoneInputSavedState(super.onSaveInstanceState()).apply {
        state = this@DsInputIntPhone.state
        modification = this@DsInputIntPhone.modification
        viewStates = this@DsInputIntPhone.saveChildViewStates()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is PhoneInputSavedState) {
            super.onRestoreInstanceState(state.superState)
            // State is restored before the modification. So if ERROR was saved, the modification
            // setter then drops a saved result modification.
            state.state?.also { this.state = it }
            state.modification?.also { this.modification = it }
            state.viewStates?.also { restoreChildViewStates(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    public override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
        // Only this view writes into the container. Children with layout-given ids are not frozen
        // there, so two instances of this view on one screen don't overwrite each other's child
        // states.
        dispatchFreezeSelfOnly(container)
    }

    public override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
        dispatchThawSelfOnly(container)
    }

    internal companion object {
        private const val DEFAULT_VALUE = 0

        // Text colour resource for the given input state.
        @JvmStatic
        fun colorRes(state: InputState): Int = when (state) {
            InputState.ERROR -> 2131099766
            InputState.DISABLED -> 2131099746
            else -> 2131099745
        }
    }
}
