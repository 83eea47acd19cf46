/*
 * A card-number input built on ConstraintLayout: a TextInputLayout wrapping a MaskedEditText, plus
 * an optional helper text and an optional result field added as children when needed. Two public
 * properties drive the look. state picks the hint and helper colours and the enabled flag.
 * modification decides whether a result field sits under the input. Both feed refreshModification
 * and updateBackground, which choose the edit text's background layer; onLayout repeats that
 * choice on every pass. Child views are not saved one by one; onSaveInstanceState packs state,
 * modification and all child states into one SavedState, which onRestoreInstanceState unpacks in
 * that order.
 */
package kz.garroro.core.ui.design_system.core_components.input

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import extensions.orCreate as Y0
import utils.applyIconMargins
import com.google.android.material.textfield.TextInputLayout
import informer.InformerSavedState
import inputcard.InputState
import inputcard.SavedState
import textfield.Alert as DefaultModification
import textfield.InputModification as Modification
import textfield.ResultField as ResultModification
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText
import kz.garroro.mobile.R
import views.postOnLayout
import ui.result2.ResultItemView as ResultField
import accessibility.applyAccessibility as updateTapTransition
import extensions.connectTopTo as connectBelow
import extensions.connectEnd
import extensions.connectStartToParent as connectStart
import extensions.restoreChildStates as restoreHierarchy
import extensions.saveChildStates as saveHierarchy

/**
 * DS component for displaying user input of card.
 */
class DsInputCard(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Assigned in init from the inflated layout, before the styled attributes are read, because
     * the state setter already uses it.
     */
    private val inputLayout: TextInputLayout
    private val cardNumberEditText: MaskedEditText

    /**
     * Created on demand and removed again, so null means the view is not currently a child.
     */
    private var resultField: ResultField? = null
    private var inputHelper: DsTextView? = null
    private var sideCaption: InformerSavedState? = null

    /**
     * Setting it restyles the view at once; the field is written first so the helpers below, which
     * default to this.state, see the new value.
     */
    var state: InputState = InputState.DEFAULT

    set(value) {
        field = value

        val strokeColor = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                when (value) {
                    InputState.DEFAULT -> R.color.Text_Additional
                    InputState.ERROR -> R.color.Warning_Validation
                    InputState.DISABLED -> R.color.Text_Disabled
                }
            )
        )

        // Every colour lookup in this setter maps the same three states; DEFAULT and ERROR differ
        // only for the hint colour set below (Action_Primary against Text_Additional).
        inputLayout.setDefaultHintTextColor(strokeColor)

        inputHelper?.setTextColor(
            ContextCompat.getColor(
                context,
                when (value) {
                    InputState.DEFAULT -> R.color.Text_Additional
                    InputState.ERROR -> R.color.Warning_Validation
                    InputState.DISABLED -> R.color.Text_Disabled
                }
            )
        )

        // Subhead styling
        inputLayout.setHintTextAppearance(R.style.Typography_Large_Caption_500)
        inputLayout.setHintTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    when (value) {
                        InputState.DEFAULT -> R.color.Action_Primary
                        InputState.ERROR -> R.color.Warning_Validation
                        InputState.DISABLED -> R.color.Text_Disabled
                    }
                )
            )
        )

        // The wrapper is switched at once, while the inner edit text is switched in a callback
        // queued through postOnLayout.
        inputLayout.isEnabled = value != InputState.DISABLED

        updateBackground(state = value)

        postOnLayout {
            cardNumberEditText.isEnabled = value != InputState.DISABLED
        }

        // Needed because ERROR hides the result field and leaving ERROR brings it back.
        refreshModification()
    }

    /**
     * Starts as the plain modification, so no result field exists until a ResultModification is
     * assigned.
     */
    var modification: Modification = DefaultModification

        set(value) {
            // The new value is passed in explicitly because the backing field still holds the old
            // one until the last line of the setter.
            refreshModification(value)
            requestLayout()

            field = value
        }

    init {
        inflate(context, R.layout.input_card, this)

        isSaveEnabled = true
        inputLayout = findViewById(R.id.input_card)
        cardNumberEditText = findViewById(R.id.et_card_number)

        context.withStyledAttributes(attrs, R.styleable.DsInputCard) {
            // Attribute values map as 1 to ERROR, 2 to DISABLED, and 0 or anything else to
            // DEFAULT; for example input_state 2 disables both the wrapper and the edit text.
            state = when (getInt(R.styleable.DsInputCard_input_state, 0)) {
                1 -> InputState.ERROR
                2 -> InputState.DISABLED
                else -> InputState.DEFAULT
            }

            getString(R.styleable.DsInputCard_input_subhead_text)?.also {
                setSubheadText(it)
            }

            getString(R.styleable.DsInputCard_input_helper_text)?.also {
                setHelperText(it)
            }
        }

        // Keep the start icon's own colors
        inputLayout.setStartIconTintList(null)

        // End icon color
        inputLayout.setEndIconTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.Active_Primary
                )
            )
        )

        // Padding
        val spacing500 = resources.getDimensionPixelSize(R.dimen.DynamicSpacing_500)
        val spacing350 = resources.getDimensionPixelSize(R.dimen.DynamicSpacing_350)

        // Left, top and right use the 500 spacing; the bottom uses the smaller 350 spacing.
        setPadding(
            spacing500,
            spacing500,
            spacing500,
            spacing350
        )

        updateTapTransition()

        // Runs once more after the first layout, when the edit text created by the inflated
        // TextInputLayout is in place.
        postOnLayout { updateBackground() }
    }

    private fun refreshModification(
        modification: Modification = this.modification,
        state: InputState? = this.state
    ) {
        // The result field appears only for a ResultModification outside ERROR; with ERROR and a
        // ResultModification it is removed and the error background is used instead.
        if (modification is ResultModification && state != InputState.ERROR) {
            getOrCreateResultField()
                .also {
                    // The constraints are cloned from the current children, changed and applied
                    // back, so the result field is pinned under the input with zero margin without
                    // touching the other children.
                    with(ConstraintSet()) {
                        clone(this@DsInputCard)
                        connectBelow(it.id, inputLayout.id, 0)

                        applyTo(this@DsInputCard)
                    }

                    it.setResultFieldData(modification.result)
                }
        } else {
            // Clearing the reference makes the next ResultModification build a fresh view.
            resultField?.also {
                removeView(it)
                resultField = null
            }
        }

        // The helper's anchor depends on whether a result field exists, so it is re-placed after
        // every change above.
        inputHelper?.also { placeHelper(it) }
        updateBackground(modification = modification)
    }

    private fun updateBackground(
        state: InputState = this.state,
        modification: Modification = this.modification
    ) {
        @DrawableRes
        val layerId = when {
            state == InputState.ERROR -> R.drawable.layer_bg_input_error
            else -> when (modification) {
                is DefaultModification -> R.drawable.layer_bg_input
                is ResultModification -> R.drawable.layer_bg_result_field_input
            }
        }

        // If the layout has no edit text, nothing is changed.
        inputLayout.editText?.setBackgroundResource(layerId)
    }

    private fun getOrCreateInputHelper(): DsTextView =
        inputHelper.Y0 {
            // The new view is stored in inputHelper and added as a child in one step, so later
            // calls reuse it.
            DsTextView(context = context, defStyleAttr = R.attr.body_small_text_field_helper).also {
                this.inputHelper = it
                addView(it)
            }
        }

    private fun getOrCreateResultField(): ResultField =
        resultField.Y0 {
            ResultField(context).also {
                this.resultField = it
                addView(it)
            }
        }

    /**
     * Puts the helper 350 spacing under the result field or the input, and insets its start and
     * end by 500 spacing from the input's edges.
     */
    fun placeHelper(view: DsTextView) {
        val spacing350 = resources.getDimensionPixelSize(R.dimen.Spacing_350)
        val spacing500 = resources.getDimensionPixelSize(R.dimen.Spacing_500)

        with(ConstraintSet()) {
            clone(this@DsInputCard)

            // Below the result field if there is one, else below the input
            resultField?.let {
                this.connectBelow(view.id, it.id, spacing350)
            }.Y0 { this.connectBelow(view.id, inputLayout.id, spacing350) }

            this.connectStart(view.id, inputLayout.id, spacing500)
            this.connectEnd(view.id, inputLayout.id, spacing500)

            applyTo(this@DsInputCard)
        }
    }

    /**
     * Restores only this view's own state; the children are restored in [onRestoreInstanceState].
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Saves only this view's own state; the children are saved in [onSaveInstanceState].
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Returns masked text value with placeholder
     */
    val maskedTextValue: String
        get() = cardNumberEditText.getMaskedTextValue() ?: ""

    /**
     * Returns masked text value without placeholder
     */
    val maskedTextValueWithoutPlaceholder: String?
        get() = cardNumberEditText.getMaskedTextValueWithoutPlaceholder()

    /**
     * Returns card number only
     */
    val textValue: String
        get() = cardNumberEditText.getTextValue() ?: ""

    /**
     * Returns card number with placeholder
     */
    val textValueWithPlaceholder: String
        get() = cardNumberEditText.getTextValueWithPlaceholder() ?: ""

    /**
     * The background is re-chosen before children are laid out, so it tracks state and
     * modification changes made since the last pass.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        updateBackground()
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is SavedState) {
            // Only the base View state goes to the superclass; the rest is unpacked below.
            super.onRestoreInstanceState(parcelable.superState)

            // State is set before modification, so the state setter first runs refreshModification
            // with the current modification, then the modification setter runs it again with the
            // saved one. Null entries are skipped and keep the current values.
            parcelable.state?.also { state = it }
            parcelable.modification?.also { modification = it }
            // Child states are restored last, after the result field and helper views exist again.
            parcelable.hierarchy?.also { restoreHierarchy(it) }
        } else {
            super.onRestoreInstanceState(parcelable)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Child states are collected here because the dispatch overrides above freeze only this
        // view itself.
        val parcelable = super.onSaveInstanceState()

        return SavedState(parcelable).apply {
            state = this@DsInputCard.state
            modification = this@DsInputCard.modification
            hierarchy = this@DsInputCard.saveHierarchy()
        }
    }

    fun setCardNumber(value: CharSequence?) {
        cardNumberEditText.setText(value)
    }

    /**
     * A non-null resource switches to a custom end icon; null removes the end icon.
     */
    fun setEndIcon(resId: Int?) {
        resId
            ?.let {
                // The mode is set before the drawable, so the mode change does not replace the
                // custom drawable.
                inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                inputLayout.setEndIconDrawable(it)
            }
            .Y0 { inputLayout.endIconMode = TextInputLayout.END_ICON_NONE }
    }

    fun setEndIconClickListener(clickListener: View.OnClickListener) =
        inputLayout.setEndIconOnClickListener(clickListener)

    /**
     * Non-null text creates or reuses the helper, re-places it and announces the text once layout
     * has run; null removes the helper view.
     */
    fun setHelperText(text: CharSequence?) {
        text
            ?.let {
                getOrCreateInputHelper()
                    .let { view ->
                        placeHelper(view)
                        view.text = text

                        postOnLayout {
                            announceForAccessibility(text)
                        }
                    }
            }
            .Y0 {
                inputHelper?.also { removeView(it) }
                inputHelper = null
            }
    }

    /**
     * Has an effect only while a result field exists, that is with a ResultModification outside
     * ERROR.
     */
    fun setResultCaptionText(text: CharSequence?) {
        resultField?.setResultCaptionText(text)
    }

    fun setResultText(text: CharSequence?) {
        resultField?.setResultText(text)
    }

    /**
     * The margins passed are the 500 spacing followed by three equal 450 spacings; null clears the
     * start icon.
     */
    fun setStartIcon(resId: Int?) {
        resId
            ?.let {
                val start = resources.getDimensionPixelSize(R.dimen.Spacing_500)
                val value = resources.getDimensionPixelSize(R.dimen.Spacing_450)

                inputLayout.setStartIconDrawable(it)
                applyIconMargins(inputLayout, start, value, value, value)
            }
            .Y0 { inputLayout.startIconDrawable = null }
    }

    /**
     * The subhead is the TextInputLayout hint, so the state setter's colours and the Caption
     * typography apply to it.
     */
    fun setSubheadText(text: CharSequence?) {
        inputLayout.hint = text
    }
}
