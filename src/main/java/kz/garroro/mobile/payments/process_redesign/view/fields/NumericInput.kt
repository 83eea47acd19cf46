/*
 * Wraps a design-system sum input as a form field holding a BigDecimal, implementing the shared
 * error-display and callback contracts. Value reads and writes go through the input's numeric
 * value. The input's state carries both editability and errors, and an inactive input ignores both
 * setting and clearing an error.
 */
package kz.garroro.mobile.payments.process_redesign.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.payment.model.EditMode
import app.ui.focus.CallbackHost
import app.ui.focus.ErrorDisplay
import app.input.model.DefaultState
import app.input.model.ErrorState
import app.input.model.InactiveState
import kz.garroro.core.ui.design_system.core_components.input.input_sum.view.DsInputSum2
import java.math.BigDecimal

internal class NumericInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs, DEFAULT_FLAG), ErrorDisplay<BigDecimal?>, CallbackHost<Any?> {

    private val input: DsInputSum2 = DsInputSum2(context)

    init {
        input.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(input)
    }

    override fun setCallback(listener: (Any?) -> Unit) {
        // Registration is posted, so it takes effect on a later pass of the UI message queue;
        // setValueChangeCallback registers at once. Both report getFieldValue rather than raw
        // text.
        input.post { input.setValueChangedListener { listener(getFieldValue()) } }
    }

    fun setValueChangeCallback(listener: (Any?) -> Unit) {
        input.setValueChangedListener { listener(getFieldValue()) }
    }

    // Resets the error state unless the input is inactive
    override fun clear() {
        if (input.state is InactiveState) return
        input.state = DefaultState
    }

    override fun dismiss() {
        // Posted so focus is cleared after pending UI work.
        input.post { input.clearFocus() }
    }

    /**
     * Left empty, so background requests have no effect on this field.
     */
    override fun setBackground(background: Int) {}

    override fun getFieldValue(): BigDecimal? = input.numericValue

    override fun setFieldValue(value: BigDecimal?) {
        // Null is written as zero, so the input never receives null from here.
        input.numericValue = value ?: BigDecimal.ZERO
    }

    fun setMaxIntegralDigits(value: Int) {
        input.setMaxIntegralDigits(value)
    }

    fun setMaxFractionDigits(value: Int) {
        input.setMaxFractionDigits(value)
    }

    fun setSuffixText(text: String?) {
        input.setSuffix(text)
    }

    fun setHelperText(text: String?) {
        input.setHelperText(text)
    }

    fun setSubheadText(text: String?) {
        input.setSubheadText(text)
    }

    fun setEditMode(editMode: EditMode) {
        when (editMode) {
            // Becoming editable resets to DefaultState, which also drops any error shown.
            EditMode.EDITABLE -> input.state = DefaultState
            else -> input.state = InactiveState
        }
    }

    override fun setError(error: String?) {
        if (input.state is InactiveState) return
        // A null message becomes an empty string but still puts the input into error state.
        input.state = ErrorState(error.orEmpty())
    }

    private companion object {
        private const val DEFAULT_FLAG = 0
    }

}
