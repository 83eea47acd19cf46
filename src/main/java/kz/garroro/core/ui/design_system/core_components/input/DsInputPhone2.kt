/*
 * Builds a phone number field from an inflated TextInputLayout holding a MaskedEditText2, masked
 * with a fixed phone slot pattern. The state property sets the colors of the hint, helper and end
 * icon, enables or disables the layout, and then reruns applyModification, so every state change
 * also rebuilds the optional result row below the input. The helper text view and the
 * ResultItemView are created on demand and removed again, and constrainHelperView places the
 * helper under whichever of them is lowest. helperSlot is the accessibility delegate that these
 * steps share, and the saved state carries state, modification and child view states together.
 */
package kz.garroro.core.ui.design_system.core_components.input

import app.accessibility.TextInputAccessibilityDelegate
import accessibility.AccessibilityCompat
import view.AccessibilityUtils
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputLayout
import constraints.connectEndToEnd
import constraints.connectStartToStart
import constraints.connectTopToBottom
import app.dispatch2.InputState
import app.dispatch2.ViewSavedState
import extensions.orCreate as orElse
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText2
import text.mask.MaskedCardInput as MaskSlotBuilder
import ui.mask.MaskState as MaskCaster
import textfield.Alert
import textfield.InputModification
import textfield.ResultField
import ui.result2.ResultItemView
import extensions.createMask as createTerminatedMask
import extensions.restoreChildViewStates
import extensions.saveChildViewStates

class DsInputPhone2(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {
    val inputLayout: TextInputLayout
    val phoneEditText: MaskedEditText2

    /**
     * Assigning this recolors every part and then calls applyModification, which removes the
     * result row while the value is ERROR. The constructor assigns it from the XML attribute, so
     * the setter runs once during construction.
     */
    var state: InputState = InputState.DEFAULT
        @JvmName("assignState")
        set(value) {
            field = value
            // Each `when` maps a state to a color. The default hint color uses gray_80 for
            // DEFAULT, while the focused hint color set below uses gray_90.
            inputLayout.setDefaultHintTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        when (value) {
                            InputState.DEFAULT -> R.color.gray_80
                            InputState.ERROR -> R.color.red_50
                            InputState.DISABLED -> R.color.gray_50
                        },
                    ),
                ),
            )

            // This only runs once setHelperText has created the helper view, so a helper added
            // later keeps its default color until the next state change.
            inputHelper?.let {
                it.setTextColor(
                    ContextCompat.getColor(
                        context,
                        when (value) {
                            InputState.DEFAULT -> R.color.gray_80
                            InputState.ERROR -> R.color.red_50
                            InputState.DISABLED -> R.color.gray_50
                        },
                    ),
                )
            }

            inputLayout.setHintTextAppearance(R.style.HeadingBodyText)
            inputLayout.setHintTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        when (value) {
                            InputState.DEFAULT -> R.color.gray_90
                            InputState.ERROR -> R.color.red_50
                            InputState.DISABLED -> R.color.gray_50
                        },
                    ),
                ),
            )

            // DISABLED is the only state that turns the layout off; ERROR stays editable.
            inputLayout.isEnabled = value != InputState.DISABLED

            applyStateBackground(state = value)
            setEndIconColor(state = value)

            AccessibilityUtils.update(this) { helperSlot?.state = value }

            applyModification()
        }

    /** The same as assigning [state] (Kotlin callers call it by this name). */
    fun setState(state: InputState) {
        this.state = state
    }

    /**
     * The setter applies the new value before storing it, so applyModification receives the value
     * as an argument instead of reading the field.
     */
    var modification: InputModification = Alert
        set(value) {
            applyModification(modification = value)
            field = value
        }

    /**
     * It is created by getOrCreateResultField and removed in applyModification, and it is null
     * whenever no result row is shown.
     */
    private var resultField: ResultItemView? = null
    private var inputHelper: DsTextView? = null
    /**
     * It is created lazily in configureAccessibility; the state, helper text and result paths
     * write to it only through AccessibilityUtils.update.
     */
    var helperSlot: TextInputAccessibilityDelegate? = null

    val maskedTextValue: String
        get() = phoneEditText.getMaskedValue()

    val rawTextValue: String
        get() = phoneEditText.getRawValue()

    val anchorView: TextInputLayout
        get() = inputLayout

    init {
        inflate(context, R.layout.ds_input_phone_2, this)

        isSaveEnabled = true

        inputLayout = findViewById(R.id.inputLayout)
        phoneEditText = findViewById(R.id.phoneEditText)

        // The slots are built from the literal pattern and wrapped by createTerminatedMask before
        // the edit text receives them as its MaskCaster.
        val slots = MaskSlotBuilder()
            .apply { constantOrdered = true }
            .buildFrom("+7 (___) ___-__-__")

        phoneEditText.setMaskCaster(
            MaskCaster(createTerminatedMask(slots), false, true),
        )

        context.obtainStyledAttributes(
            attrs,
            R.styleable.DsInputPhone,
            DEFAULT_FLAGS,
            DEFAULT_FLAGS,
        ).apply {
            // Attribute index 1 picks the initial state. For example, 2 gives DISABLED, and 0 or
            // any unknown value falls back to DEFAULT. Assigning here runs the full state setter.
            state = when (getInt(1, DEFAULT_FLAGS)) {
                1 -> InputState.ERROR
                2 -> InputState.DISABLED
                else -> InputState.DEFAULT
            }

            // Index 2 becomes the floating hint through setSubheadText and index 0 becomes the
            // helper text; a missing attribute leaves that part unset.
            getString(2)?.let {
                setSubheadText(text = it)
            }

            getString(0)?.let {
                setHelperText(text = it)
            }

            recycle()
        }

        inputLayout.apply {
            endIconMode = TextInputLayout.END_ICON_CUSTOM

            setEndIconDrawable(R.drawable.ic_24_25_bold_info_circle)

            isEndIconVisible = true

            endIconContentDescription = context.getString(R.string.information_accessibility_description)

            // This tint is applied again after the custom icon is installed, so it uses the state
            // read from the attributes.
            setEndIconColor(state = state)
        }

        // All sides get the 16 padding except the bottom, which gets 12.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.content_padding_16),
            resources.getDimensionPixelSize(R.dimen.content_padding_16),
            resources.getDimensionPixelSize(R.dimen.content_padding_16),
            resources.getDimensionPixelSize(R.dimen.content_padding_12),
        )

        AccessibilityCompat.setup(this)
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    private fun configureAccessibility() {
        // It reuses the existing delegate, or creates one wrapping inputLayout and stores it in
        // helperSlot so that later updates reach the same instance.
        val delegate = helperSlot ?: TextInputAccessibilityDelegate(inputLayout, null).also { helperSlot = it }

        ViewCompat.setAccessibilityDelegate(phoneEditText, delegate)
    }

    fun setSubheadText(text: CharSequence?) {
        inputLayout.hint = text
    }

    /**
     * Non-null text creates the helper if needed, repositions it and copies the text to the
     * accessibility delegate; null removes the view and forgets it.
     */
    fun setHelperText(text: CharSequence?) {
        text?.let {
            val currentInputHelper = getOrCreateInputHelper()

            constrainHelperView(helper = currentInputHelper)

            currentInputHelper.text = it

            AccessibilityUtils.update(this) { helperSlot?.helperText = it }
        }.orElse {
            // No helper text: the helper view is dropped
            inputHelper?.let(::removeView)
            inputHelper = null
        }
    }

    /**
     * These do nothing unless a ResultField modification is currently showing the result row.
     */
    fun setResultText(text: CharSequence?) {
        resultField?.setResultText(text)
    }

    fun setResultCaptionText(text: CharSequence?) {
        resultField?.setResultCaptionText(text)
    }

    private fun applyModification(modification: InputModification = this.modification) {
        // The row appears only for a ResultField modification outside ERROR. Otherwise any
        // existing row is removed, so switching from ERROR back to DEFAULT recreates the row from
        // modification.result.
        if (modification is ResultField && state != InputState.ERROR) {
            val currentResultField = getOrCreateResultField()

            ConstraintSet().run {
                clone(this@DsInputPhone2)
                // The top of the row is tied to the bottom of inputLayout with a zero margin,
                // since DEFAULT_FLAGS is 0.
                connectTopToBottom(
                    currentResultField.id,
                    inputLayout.id,
                    DEFAULT_FLAGS,
                )

                applyTo(this@DsInputPhone2)
            }

            currentResultField.setResultFieldData(data = modification.result)

            AccessibilityUtils.update(this) { helperSlot?.resultField = currentResultField }
        } else {
            resultField?.let {
                removeView(it)
                resultField = null
            }

            ConstraintSet().apply {
                clone(this@DsInputPhone2)

                applyTo(this@DsInputPhone2)
            }
        }

        // The helper is anchored again after the row is added or removed, so it sits below
        // whichever view is now last.
        inputHelper?.let(::constrainHelperView)

        applyStateBackground(modification = modification)
    }

    /**
     * DISABLED takes priority over the modification; otherwise Alert and ResultField each pick
     * their own drawable. For example, ERROR with ResultField gives ic_bg_input_result even though
     * applyModification has removed the row.
     */
    private fun applyStateBackground(
        state: InputState = this.state,
        modification: InputModification = this.modification,
    ) {
        val backgroundRes = when (state) {
            InputState.DISABLED -> R.drawable.ic_bg_input_disable
            else -> when (modification) {
                is Alert -> R.drawable.ic_bg_input
                is ResultField -> R.drawable.ic_bg_input_result
            }
        }

        inputLayout.editText?.setBackgroundResource(backgroundRes)
    }

    /**
     * orElse returns the existing helper or runs the block. The new view gets a generated id
     * because ConstraintSet connections refer to views by id.
     */
    private fun getOrCreateInputHelper(): DsTextView = inputHelper.orElse {
        DsTextView(context).also {
            it.id = generateViewId()
            addView(it)
            inputHelper = it
        }
    }

    private fun getOrCreateResultField(): ResultItemView = resultField.orElse {
        ResultItemView(context).also {
            it.id = generateViewId()
            addView(it)
            resultField = it
        }
    }

    /**
     * DEFAULT and ERROR share the gray_60 tint, and only DISABLED uses gray_30.
     */
    private fun setEndIconColor(state: InputState) {
        inputLayout.setEndIconTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    when (state) {
                        InputState.DEFAULT, InputState.ERROR -> R.color.gray_60
                        InputState.DISABLED -> R.color.gray_30
                    },
                ),
            ),
        )
    }

    fun setEndIconClickListener(clickListener: View.OnClickListener) {
        inputLayout.setEndIconOnClickListener(clickListener)
    }

    fun setPhoneNumber(text: CharSequence?) {
        phoneEditText.setText(text)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        // The background is set again on every layout pass from the current state and
        // modification, before the children are laid out.
        applyStateBackground()

        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * It clones the current layout and ties the helper's top under resultField when one exists, or
     * under inputLayout otherwise, with the 4 spacing. Its start and end are inset by the 8
     * spacing from inputLayout.
     */
    fun constrainHelperView(helper: DsTextView) {
        val verticalSpacing = resources.getDimensionPixelSize(R.dimen.content_spacing_4)
        val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.content_spacing_8)

        ConstraintSet().run {
            clone(this@DsInputPhone2)

            resultField?.let {
                connectTopToBottom(
                    helper.id,
                    it.id,
                    verticalSpacing,
                )
            }.orElse {
                connectTopToBottom(
                    helper.id,
                    inputLayout.id,
                    verticalSpacing,
                )
            }

            connectStartToStart(
                helper.id,
                inputLayout.id,
                horizontalSpacing,
            )

            connectEndToEnd(
                helper.id,
                inputLayout.id,
                horizontalSpacing,
            )

            applyTo(this@DsInputPhone2)
        }
    }

    /**
     * State and modification are stored next to the child states, which the dispatch overrides
     * below keep out of the shared container.
     */
    override fun onSaveInstanceState(): Parcelable = ViewSavedState(super.onSaveInstanceState()).apply {
        primaryState = this@DsInputPhone2.state
        secondaryState = this@DsInputPhone2.modification
        childStates = saveChildViewStates() as SparseArray<Any>
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ViewSavedState) {
            super.onRestoreInstanceState(state.superState)
            // State is restored before modification, and each setter reruns applyModification, so
            // the final pass uses the restored modification. Child states are restored last.
            state.primaryState?.let { this.state = it }
            state.secondaryState?.let { modification = it }
            state.childStates?.let { restoreChildViewStates(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    // Children states are kept inside this view's own saved state
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * This pairs with the save override: children are restored from ViewSavedState in
     * onRestoreInstanceState instead.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    companion object {
        /**
         * This zero serves as the default style arguments, the zero margin and the fallback
         * attribute value.
         */
        private const val DEFAULT_FLAGS: Int = 0
    }
}
