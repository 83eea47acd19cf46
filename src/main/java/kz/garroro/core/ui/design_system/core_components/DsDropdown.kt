/*
 * Styles a Material text input layout as a dropdown field. The init block inflates the dropdown
 * layout into it, removes the box stroke, reads the required flag from XML, and applies spacing,
 * typography, colors and a dropdown end icon. Setting state goes through setComponentState, which
 * recolors the hint and helper text with the color from getStateColorRes, swaps the edit text
 * background, and toggles enabled and helper visibility. Saving and restoring bundle required,
 * state and the child views' hierarchy state into one ErrorState.
 */
package kz.garroro.core.ui.design_system.core_components

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.annotation.ColorRes
import com.google.android.material.textfield.TextInputLayout
import components.ComponentState
import components.ErrorState
import androidx.core.content.res.ResourcesCompat as FontCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.R.styleable as DsAttrs
import util.AppHolder
import util.dpToPx
import androidx.core.widget.TextViewCompat
import androidx.core.content.ContextCompat

class DsDropdown @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null
) : TextInputLayout(context, attrs, DEFAULT_FLAGS) {

	var required: Boolean = true
		set(value) {
			if(value) {
				// Appends a colored " *" marker after the hint
				val lastIndex = (hint?.length ?: 0)
				val text = SpannableStringBuilder().apply {
					append(hint)
					append(" *")
					setSpan(
						ForegroundColorSpan(
							ContextCompat.getColor(
								context, R.color.Warning_Validation
							)
						),
						lastIndex,
						length,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE
					)
				}
				// The hint is replaced only when the value is true; setting false changes only the
				// stored flag.
				hint = SpannedString(text)
			}
			field = value
		}

	var state: ComponentState = ComponentState.DEFAULT
		set(value) {
			field = value
			// The field is stored first because setComponentState reads it back through
			// setBackground.
			setComponentState(state)
		}

	private fun setBackground(state: ComponentState) {
		val resId = when (state) {
			ComponentState.ERROR -> R.drawable.layer_bg_input_error
			else -> R.drawable.layer_bg_input
		}
		// editText is null until an EditText child exists, and then no background is set.
		editText?.setBackgroundResource(resId)
	}

	init {
		// Inflating first attaches the layout's children, so editText is available to the calls
		// below.
		View.inflate(context, R.layout.dropdown, this)
		boxStrokeWidth = 0
		boxStrokeWidthFocused = 0
		val attr = context.obtainStyledAttributes(attrs, DsAttrs.DsDropdown, 0, 0)
		// Index 0 of the styleable array defaults to true when absent. Assigning it runs the
		// setter, so a hint already read from XML gets the marker.
		required = attr.getBoolean(0, true)
		attr.recycle()
		val padding = resources.getDimensionPixelSize(R.dimen.DynamicSpacing_500)
		val padding350 = resources.getDimensionPixelSize(R.dimen.DynamicSpacing_350)
		editText?.apply {
			// The 64 dp minimum is converted to pixels by dpToPx.
			minHeight = dpToPx(64)
			TextViewCompat.setTextAppearance(this, R.style.Typography_Large_Body_500)
			setPadding(
				padding, paddingTop, padding, paddingBottom
			)
		}

		typeface = FontCompat.getFont(context, R.font.roboto_flex)
		setHintTextAppearance(R.style.Typography_Large_Caption_500)
		hintTextColor = ColorStateList.valueOf(
			ContextCompat.getColor(
				context, R.color.Text_Additional
			)
		)
		setHelperTextTextAppearance(R.style.Typography_Large_Caption_500)
		setHelperTextColor(
			ColorStateList.valueOf(
				ContextCompat.getColor(
					context, R.color.Text_Additional
				)
			)
		)
		setEndIconDrawable(R.drawable.selector_dropdown_icon)
		setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Icon_Light)))
		// Tapping the end icon forwards a click to the edit text, so both trigger the same
		// handler.
		setEndIconOnClickListener { editText?.performClick() }
		// DynamicSpacing_500 is used on three sides and the smaller DynamicSpacing_350 at the
		// bottom.
		setPadding(padding, padding, padding, padding350)
	}

	private fun setComponentState(componentState: ComponentState) {
		defaultHintTextColor = ColorStateList.valueOf(
			ContextCompat.getColor(
				context, getStateColorRes(componentState)
			)
		)
		hintTextColor = ColorStateList.valueOf(
			ContextCompat.getColor(
				context, getStateColorRes(componentState)
			)
		)
		setHelperTextColor(
			ColorStateList.valueOf(
				ContextCompat.getColor(
					context, getStateColorRes(componentState)
				)
			)
		)
		setBackground(state)
		// Only DISABLED disables the view, and helper text is shown only in ERROR.
		isEnabled = componentState != ComponentState.DISABLED
		isHelperTextEnabled = componentState == ComponentState.ERROR
	}

	// Child views' states are kept inside this view's own saved state
	override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
		// Only this view's own entry is thawed; children come back through ErrorState.childStates
		// in onRestoreInstanceState.
		dispatchThawSelfOnly(container)
	}

	override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
		dispatchFreezeSelfOnly(container)
	}

	override fun onRestoreInstanceState(state: Parcelable?) {
		// Any other state type is passed straight to super and nothing custom is restored.
		if(state is ErrorState) {
			super.onRestoreInstanceState(state.superState)
			state.required?.let {
				required = it
			}
			state.state?.let {
				this.state = it
			}
			state.childStates?.let {
				AppHolder.restoreHierarchyState(this, it)
			}
		} else {
			super.onRestoreInstanceState(state)
		}
	}

	override fun onSaveInstanceState(): Parcelable {
		val superState = super.onSaveInstanceState()
		return ErrorState(superState).apply {
			required = this@DsDropdown.required
			state = this@DsDropdown.state
			childStates = AppHolder.saveHierarchyState(this@DsDropdown)
		}
	}

	companion object {

		/**
		 * Passed as the defStyleAttr argument, so no default style attribute is applied.
		 */
		const val DEFAULT_FLAGS = 0

		@ColorRes
		fun getStateColorRes(state: ComponentState): Int {
			// The when is exhaustive, so each ComponentState maps to exactly one color.
			return when(state) {
				ComponentState.DEFAULT -> R.color.Text_Additional
				ComponentState.ERROR -> R.color.Warning_Validation
				ComponentState.DISABLED -> R.color.Text_Disabled
			}
		}
	}
}
