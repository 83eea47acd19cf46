/*
 * A Material TextInputLayout styled as a design-system dropdown. Init inflates the layout, reads
 * the required attribute, styles the inner edit text, hint, helper text and end arrow, and then
 * sets padding. Assigning state goes through setComponentState, which recolors the hint and helper
 * text, swaps the edit text background, toggles enabled, and shows helper text only for ERROR.
 * Saved state bundles the required flag, the current state and the children's states into a
 * DropdownSavedState, because child views are frozen and thawed only through this view.
 */
package kz.garroro.core.ui.design_system.core_components.dropdown.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import app.ui.mapping.DropdownSavedState
import app.ui.mapping.DsDropdownState
import kz.garroro.core.ui.design_system.R
import app.barcode.ui.ClickDispatcher
import util.dpToPx
import app.ui.dialog.ViewUtils.restoreChildViewStates
import app.ui.dialog.ViewUtils.saveChildViewStates
import app.ui.dialog.ViewUtils.applyTextAppearance as setTextAppearanceCompat

class DsDropdown(
    context: Context,
    attrs: AttributeSet?,
) : TextInputLayout(context, attrs, 0) {
    /**
     * Starts as true and is overwritten in init from the required attribute; it is saved in the
     * expanded slot of the saved state.
     */
    private var required = true

    var state: DsDropdownState = DsDropdownState.DEFAULT
        set(value) {
            field = value
            // Runs after the field is stored, because setComponentState reads this.state to pick
            // the background.
            setComponentState(value)
        }

    init {

        View.inflate(
            context,
            R.layout.inputs_ds_dropdown,
            this
        )

        // Zero stroke widths hide the outlined box, so the edit text's background drawable draws
        // the frame instead.
        boxStrokeWidth = 0
        boxStrokeWidthFocused = 0

        // Passing 0 as both the default style attribute and the default style resource means only
        // XML and theme attributes apply.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.DsDropdown,
            DEFAULT_FLAGS,
            DEFAULT_FLAGS
        ).run {

            // Runs after the superclass has read any XML hint, so the asterisk goes after that
            // hint; the attribute defaults to true.
            setRequired(
                getBoolean(
                    R.styleable.DsDropdown_required,
                    true
                )
            )

            // The TypedArray must be recycled once read.
            recycle()
        }

        // 16dp is the horizontal padding of the edit text and the left, top and right padding of
        // the layout; 8dp is only the layout's bottom padding.
        val padding = resources.getDimensionPixelSize(R.dimen.dimen_16dp)
        val paddingBottom = resources.getDimensionPixelSize(R.dimen.dimen_8dp)

        editText?.apply {

            minHeight = dpToPx(64)

            setTextAppearanceCompat(
                this,
                R.style.TextAppearance_Ds_Body1
            )

            // Keeps the edit text's own vertical paddings
            setPadding(
                padding,
                paddingTop,
                padding,
                this.paddingBottom
            )
        }

        // The layout's typeface applies to its hint and helper labels, not to the edit text, which
        // gets the Body1 appearance above.
        typeface = ResourcesCompat.getFont(
            context,
            R.font.goldman_medium
        )

        setHintTextAppearance(R.style.TextAppearance_Ds_Caption)
        setHintTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.ds_primary_text
                )
            )
        )

        setHelperTextTextAppearance(R.style.TextAppearance_Ds_Caption)
        setHelperTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.ds_primary_text
                )
            )
        )

        setEndIconDrawable(R.drawable.app_ui_drawable_ic_ds_outlined_arrow_down_s_line)

        setEndIconTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.ds_accent_layer_2_bg
                )
            )
        )

        setEndIconOnClickListener(ClickDispatcher(this, 1))

        // Outer padding of 16dp on the left, top and right and 8dp at the bottom, on top of the
        // edit text's own horizontal padding.
        setPadding(
            padding,
            padding,
            padding,
            paddingBottom
        )
    }

    /**
     * Only ERROR gets the error-framed drawable; DEFAULT and DISABLED share the normal one.
     */
    private fun setBackground(state: DsDropdownState) {
        when (state) {
            DsDropdownState.ERROR -> R.drawable.app_ui_background_et_error
            else -> R.drawable.app_ui_background_et
        }.let {

            editText?.setBackgroundResource(it)
        }
    }

    /**
     * All three colors come from getStateColor, so ERROR paints the resting hint, the focused hint
     * and the helper text in ds_error_text.
     */
    private fun setComponentState(state: DsDropdownState) {
        setDefaultHintTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    getStateColor(state)
                )
            )
        )
        setHintTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    getStateColor(state)
                )
            )
        )
        setHelperTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    getStateColor(state)
                )
            )
        )
        setBackground(this.state)
        // Only DISABLED turns the layout off; ERROR stays interactive.
        isEnabled = state != DsDropdownState.DISABLED
        // Helper text is visible only in ERROR, so it works as the error message line.
        setHelperTextEnabled(state == DsDropdownState.ERROR)
    }

    // Child states are stored inside this view's own saved state
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Children are not thawed from the shared container; onRestoreInstanceState restores them
        // from childStates instead.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other Parcelable goes straight to the superclass unchanged.
        if (state is DropdownSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.expanded?.let {
                setRequired(it)
            }
            state.selectedItem?.let {
                // Assigning through the property reapplies colors, background and enabled state.
                this.state = it
            }
            state.childStates?.let {
                restoreChildViewStates(this, it)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return DropdownSavedState(super.onSaveInstanceState()).apply {
            expanded = required
            selectedItem = this@DsDropdown.state
            // The result is cast to match the childStates field type of DropdownSavedState.
            childStates = saveChildViewStates(this@DsDropdown) as SparseArray<Any>
        }
    }

    // Marks the hint of a required field with a colored asterisk
    fun setRequired(required: Boolean) {

        // False only records the flag and leaves the hint as it is, so an asterisk added earlier
        // stays.
        if (required) {

            val builder = SpannableStringBuilder()
            builder.append(hint)
            // For a hint of "Name" (4 chars), start is 4 and end is 6, so only " *" is colored.
            val start = builder.length
            builder.append(
                " *"
            )
            val end = builder.length

            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the red span,
            // while text appended after the asterisk does not.
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.ds_error_text
                    )
                ),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Stores an immutable copy, so later edits to the builder do not reach the hint.
            hint = SpannedString(builder)
        }

        this.required = required
    }

    companion object {

        private const val DEFAULT_FLAGS = 0

        @JvmStatic
        fun getStateColor(state: DsDropdownState): Int {
            return when (state) {
                DsDropdownState.DEFAULT -> R.color.ds_primary_text
                DsDropdownState.ERROR -> R.color.ds_error_text
                DsDropdownState.DISABLED -> R.color.ds_disabled_text
            }
        }
    }
}
