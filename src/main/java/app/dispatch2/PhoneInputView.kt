/*
 * Compound phone entry view that inflates a TextInputLayout wrapping a MaskedEditText2 and colors
 * its hint, helper and background from an ExpireDateState. The state setter is the place that
 * restyles the view, and init and restore both assign through it. An optional helper text view is
 * created lazily and constrained under the input; its text also becomes the accessibility suffix
 * on the TextInputAccessibilityDelegate. Saving and restoring skip the default per-child dispatch
 * and instead pack the children's states inside PhoneInputSavedState.
 */
package app.dispatch2

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.accessibility.TextInputAccessibilityDelegate
import accessibility.AccessibilityCompat
import constraints.connectEndToEnd
import constraints.connectStartToStart
import constraints.connectTopToBottom
import text.mask.PhoneMaskFormatter
import extensions.createMask
import app.nullables.getOrElse
import app.styleable.InputSumStyleable
import app.ui.dialog.ViewUtils as ViewActions
import com.google.android.material.textfield.TextInputLayout
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText2
import ui.mask.MaskState
import app.ui.dialog.ViewUtils

class PhoneInputView(
    context: Context
) : ConstraintLayout(context, null, 0) {
    val textInput: TextInputLayout
    val maskedEditText: MaskedEditText2
    val errorController: TextInputAccessibilityDelegate
    /**
     * Null until setHelperText receives non-null text; PhoneInputCallback case 3 sets it back to
     * null.
     */
    var inputHelper: DsTextView? = null

    /**
     * The setter dereferences textInput, so in init state may only be assigned after textInput is
     * found.
     */
    var state: ExpireDateState = ExpireDateState.DEFAULT
        set(value) {
            field = value

            textInput.defaultHintTextColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    when (value) {
                        ExpireDateState.ERROR -> 2131099766
                        ExpireDateState.DEFAULT -> 2131099745
                        ExpireDateState.DISABLED -> 2131099746
                    }
                )
            )

            inputHelper?.setTextColor(
                ContextCompat.getColor(
                    context,
                    when (value) {
                        ExpireDateState.ERROR -> 2131099766
                        ExpireDateState.DEFAULT -> 2131099745
                        ExpireDateState.DISABLED -> 2131099746
                    }
                )
            )

            // Applied before hintTextColor, so the state color set next is the last value written
            // for the focused hint.
            textInput.setHintTextAppearance(2132018030)

            textInput.hintTextColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    when (value) {
                        ExpireDateState.ERROR -> 2131099766
                        // In DEFAULT the focused hint gets its own color, unlike the unfocused
                        // hint color above.
                        ExpireDateState.DEFAULT -> 2131099657
                        ExpireDateState.DISABLED -> 2131099746
                    }
                )
            )
            // Only DISABLED disables the layout; ERROR and DEFAULT leave it enabled.
            textInput.isEnabled = value != ExpireDateState.DISABLED
            setBackground(value)
        }

    private fun getOrCreateInputHelper(): DsTextView {
        // Returns the existing helper, or runs case 1, which creates, adds and stores a new one.
        return inputHelper.getOrElse(
            PhoneInputCallback(this, 1)
        ) as DsTextView
    }

    fun setEndIcon(endIcon: Int?) {
        // A non-null resource installs a custom end icon. Null falls through to getOrElse with
        // case 0, which clears the mode and drawable.
        endIcon
            ?.let {
                textInput.endIconMode = TextInputLayout.END_ICON_CUSTOM
                textInput.setEndIconDrawable(it)
            }.getOrElse(PhoneInputCallback(this, 0))
    }

    fun setMaskInputType(inputType: Int) {
        maskedEditText.inputType = inputType
    }

    fun setTextValue(value: CharSequence?) {
        maskedEditText.setText(value)
    }

    fun getMaskedTextValue(): String {
        return maskedEditText.getMaskedValue()
    }

    fun getRawTextValue(): String {
        return maskedEditText.getRawValue()
    }

    fun setSubheadText(text: CharSequence?) {
        textInput.hint = text
    }

    fun setEndIconClickListener(clickListener: View.OnClickListener) {
        textInput.setEndIconOnClickListener(clickListener)
    }

    fun setEndIconTint(@ColorRes color: Int?) {
        // A null color leaves the current tint unchanged.
        color?.let {
            textInput.setEndIconTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), it)
                )
            )
        }
    }

    fun setHelperText(helperText: CharSequence?) {
        // Non-null text creates or reuses the helper, pins it under the input and mirrors the text
        // into the accessibility suffix. Null falls through to case 3, which removes the helper.
        helperText
            ?.let {
                getOrCreateInputHelper().apply {
                    val startAndEndPadding = this@PhoneInputView.resources
                        .getDimensionPixelSize(2131165279)
                    val internalTopPadding = this@PhoneInputView.resources
                        .getDimensionPixelSize(2131165276)
                    val helperId = id
                    val constraintSet = ConstraintSet().apply {
                        // Cloning keeps every child's existing constraints, so only the helper's
                        // connections change.
                        clone(this@PhoneInputView)
                        // The helper's top sits below the input, with the internal top padding as
                        // margin. Its start and end are aligned to the input's, inset by the side
                        // padding.
                        connectTopToBottom(
                            helperId,
                            textInput.id,
                            internalTopPadding
                        )
                        connectStartToStart(
                            helperId,
                            textInput.id,
                            startAndEndPadding
                        )
                        connectEndToEnd(
                            helperId,
                            textInput.id,
                            startAndEndPadding
                        )
                    }
                    constraintSet.applyTo(this@PhoneInputView)
                    text = it
                }
                setContentDescriptionPostfix(it.toString())
                // Posted so hint use is enabled after already queued work, once the helper is in
                // place.
                ViewActions.post(this, PhoneInputCallback(this, 2))
            }.getOrElse(PhoneInputCallback(this, 3))
    }

    private fun setBackground(state: ExpireDateState) {
        val bg = when (state) {
            // Only DISABLED has its own background; ERROR and DEFAULT share one.
            ExpireDateState.DISABLED -> 2131231670
            else -> 2131231668
        }
        maskedEditText.setBackgroundResource(bg)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Reapplied before every layout, so the edit text's background always follows the current
        // state.
        setBackground(state)
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is PhoneInputSavedState) {
            // The framework part is restored from the wrapped superState. The phone state then
            // goes through the setter, so colors and background are reapplied.
            super.onRestoreInstanceState(state.superState)
            state.state?.let {
                this.state = it
            }
            state.childStates?.let {
                // Children are restored from this state's own copy, because
                // dispatchRestoreInstanceState below never hands them the container.
                ViewUtils.restoreHierarchyState(this, it)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = super.onSaveInstanceState()
        return PhoneInputSavedState(savedState).also {
            it.state = state
            // Children's states are captured here, because dispatchSaveInstanceState only freezes
            // this view.
            it.childStates = ViewUtils.saveHierarchyState(this)
        }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Freezing only this view keeps the inner children's ids out of the shared container. Two
        // PhoneInputViews on one screen therefore do not overwrite each other's child state.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    private fun configureAccessibility() {
        ViewCompat.setAccessibilityDelegate(this, errorController)
    }

    fun setContentDescriptionPrefix(prefix: String) {
        errorController.contentPrefix = prefix
    }

    fun setContentDescriptionPostfix(postfix: String) {
        errorController.contentSuffix = postfix
    }

    fun getEndIconView(): View? {
        // Any exception from the lookup yields null.
        return runCatching { textInput.findViewById<View>(2131363934) }.getOrNull()
    }

    init {
        // The children must exist before the findViewById calls below.
        inflate(context, 2131558692, this)
        // Keeps this view's own state in the self-only freeze and thaw above.
        isSaveEnabled = true

        textInput = findViewById(2131362958)
        maskedEditText = findViewById(2131362609)
        errorController = TextInputAccessibilityDelegate(textInput, null)

        // With a null AttributeSet and zero default style, these values can come only from the
        // theme.
        val typedArray = context.obtainStyledAttributes(
            null,
            InputSumStyleable.DsInputPhone,
            0, 0
        )

        // Index 2 holds the state as an int: 0 is DEFAULT, 1 is ERROR and 2 is DISABLED. Any other
        // value falls back to DEFAULT.
        state = when (typedArray.getInt(2, 0)) {
            DEFAULT_INDEX -> ExpireDateState.DEFAULT
            ERROR_INDEX -> ExpireDateState.ERROR
            DISABLED_INDEX -> ExpireDateState.DISABLED
            else -> ExpireDateState.DEFAULT
        }
        typedArray.getString(3)?.let { this.setSubheadText(it) }
        // Goes through setHelperText, so a themed helper string creates the helper view during
        // construction.
        typedArray.getString(0)?.let { this.setHelperText(it) }
        // Recycled only after all reads from the typed array.
        typedArray.recycle()

        val horizontalPadding = resources.getDimensionPixelSize(2131165198)
        val bottomPadding = resources.getDimensionPixelSize(2131165195)
        // The top padding reuses the horizontal size; only the bottom padding differs.
        setPadding(
            horizontalPadding,
            horizontalPadding,
            horizontalPadding,
            bottomPadding,
        )
        AccessibilityCompat.install(this)
        // Posted, so the errorController delegate is set after construction and after
        // AccessibilityCompat.install has run.
        ViewActions.post(this, this::configureAccessibility)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
        private const val ERROR_INDEX = 1
        private const val DISABLED_INDEX = 2

        @JvmStatic
        fun applyMask(view: PhoneInputView, mask: String) {
            // Turns the mask pattern into slots through PhoneMaskFormatter and createMask, then
            // installs them on the edit text as a MaskState.
            val masks = PhoneMaskFormatter('_', 0).toSlots(mask)
            val slots = createMask(masks)
            view.maskedEditText.setMaskCaster(MaskState(slots, true, true))
        }
    }
}
