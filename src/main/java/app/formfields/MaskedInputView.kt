/*
 * Wraps a TextFieldView as a masked text input. It also acts as a SuggestView by passing
 * suggestion data and listeners straight to the field. Focus changes go through EventForwarder in
 * mode 0, which reports ViewFlag(this, active) to the caller. applyMask turns a mask string into a
 * MaskFilter whose placeholder is taken from the mask itself. As in the other inputs,
 * InactiveState set through setEditMode makes setError and clear return without change.
 */
package app.formfields

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import app.executors.SoftKeyboard
import app.input.model.DefaultState
import app.input.model.ErrorState
import app.input.model.InactiveState
import app.input.model.MaskFilter
import app.listing.SuggestView
import app.payment.model.EditMode
import app.textfield.TextFieldView
import app.ui.focus.CallbackHost
import app.ui.focus.ErrorDisplay
import ui.suggest.model.Cell
import ui.suggest.model.SuggestUiModel

class MaskedInputView(context: Context): FrameLayout(context, null, 0), ErrorDisplay<String?>, CallbackHost<Any?>,
    SuggestView {
    val textField = TextFieldView(context)

    init {
        textField.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        addView(textField)
    }

    override fun setCallback(callback: (Any?) -> Unit) {
        // In mode 0 the forwarder casts each value to Boolean as the focus flag and pairs it with
        // this view.
        textField.postOnFocusChangedCallback(EventForwarder(callback, this, 0))
    }

    override fun dismiss() {
        textField.setFocusAndShowKeyboard()
    }

    override fun setError(text: String?) {
        if (textField.state is InactiveState)
            return
        textField.setState(ErrorState(text ?: ""))
    }

    override fun clear() {
        if (textField.state is InactiveState)
            return
        textField.setState(DefaultState)
    }

    override fun getFieldValue(): String = textField.rawTextValue

    override fun setFieldValue(value: String?) {
        textField.setValueText(value)
    }

    override fun setBackground(color: Int) {
        // NOP
    }

    fun setInputType(inputType: Int) {
        textField.setInputType(inputType)
    }

    fun setValue(value: String?) {
        setFieldValue(value)
    }

    fun setValueWithoutFocus(value: String?) {
        setFieldValue(value)
        // Sets the text, then hides the soft keyboard for this view. dismiss does the opposite: it
        // focuses the field and shows the keyboard.
        SoftKeyboard.hideKeyboard(this)
    }

    fun setSubheadText(text: CharSequence?) {
        this.textField.setSubheadText(text)
    }

    fun setHelperText(text: CharSequence?) {
        this.textField.setHelperText(text)
    }

    fun setAllCaps(v: Boolean) {
        textField.setAllCaps(v)
    }

    fun setSecure(v: Boolean) {
        textField.setSecure(v)
    }

    fun applyMask(mask: String, defaultMaskPlaceholder: Char) {
        // Digits are removed first. For example, "+7 (___) ___-__-__" leaves "+ (___) ___-__-__",
        // where '_' occurs 10 times and so becomes the placeholder.
        val maskableChar = mask.filterNot(Char::isDigit)
        // The most frequent non-digit character of the mask is used as its placeholder
        val maskChar = maskableChar.groupingBy { it }.eachCount().entries.maxByOrNull { it.value }?.key
            ?: defaultMaskPlaceholder
        // A mask made only of digits leaves nothing to count, so defaultMaskPlaceholder is used.
        // On a tie, the character that appears first in the mask wins, because eachCount keeps
        // first-seen order and maxByOrNull keeps the first maximum.
        val filter = MaskFilter(mask = mask, placeholder = maskChar, showFullMask = false)
        textField.setFilter(filter)
    }

    fun setEditMode(mode: EditMode) {
        when (mode) {
            EditMode.EDITABLE -> textField.setState(DefaultState)
            else -> textField.setState(InactiveState)
        }
    }

    override fun setSuggestData(suggestUiModel: SuggestUiModel) {
        textField.setSuggestData(suggestUiModel)
    }

    override fun setSuggestEndIconClickListener(callback: Function2<Any?, Any?, Any?>) {
        // The function type is erased, so this cast is unchecked and hands the callback through as
        // is. It receives the item's Int and Cell when the field calls it.
        textField.setSuggestEndIconClickListener(callback as (Int, Cell) -> Unit)
    }

    override fun setSuggestItemClickListener(callback: Function2<Any?, Any?, Any?>) {
        textField.setSuggestItemClickListener(callback as (Int, Cell) -> Unit)
    }
}
