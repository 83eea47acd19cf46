/*
 * Stacks a TextFieldView above a chip group of suggestions in a vertical layout, and exposes the
 * field through the ErrorDisplay and CallbackHost interfaces. Most calls pass straight through to
 * the text field. The chip group stays hidden until setSuggestChips gets a non-empty list. Error
 * handling depends on the field's state: once setEditMode sets InactiveState, setError and clear
 * leave the field alone until setEditMode(EDITABLE) restores DefaultState.
 */
package app.formfields

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible

import app.input.model.DefaultState
import app.input.model.ErrorState
import app.input.model.InactiveState
import app.list.ViewFlag
import app.payment.model.EditMode
import app.textfield.TextFieldView
import app.ui.focus.CallbackHost
import app.ui.focus.ErrorDisplay
import chip.ChipSuggest

import kz.garroro.core.ui.design_system.core_components.chips.view.DsChipGroupSuggest

class ChipInputView(context: Context) : LinearLayoutCompat(context, null), ErrorDisplay<String?>, CallbackHost<Any?> {
    val textField = TextFieldView(context)
    val chipGroup = DsChipGroupSuggest(context)

    init {
        textField.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Starts hidden (GONE), so an empty chip row takes no space under the field before any
        // chips arrive.
        chipGroup.isVisible = false
        chipGroup.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.size_4_2)
        }
        orientation = VERTICAL
        addView(textField)
        addView(chipGroup)
    }

    fun setSuggestChips(chips: List<ChipSuggest>) {
        chipGroup.setData(chips)
        // Visibility follows the list, so passing an empty list hides a group that was shown
        // before.
        chipGroup.isVisible = chips.isNotEmpty()
    }

    override fun setCallback(callback: (Any?) -> Unit) {
        // Focus changes reach the caller as a ViewFlag that pairs this whole view, not the inner
        // field, with whether the field is active.
        textField.postOnFocusChangedCallback { isFieldActive ->
            callback(ViewFlag(this, isFieldActive))
        }
    }

    /**
     * Focuses the field and shows the keyboard.
     */
    override fun dismiss() {
        textField.setFocusAndShowKeyboard()
    }

    override fun setError(text: String?) {
        // A field made inactive by setEditMode ignores errors. A null message becomes an
        // ErrorState with an empty string.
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

    override fun setBackground(color: Int) {}

    fun setInputType(inputType: Int) {
        textField.setInputType(inputType)
    }

    fun setValue(value: String?) {
        setFieldValue(value)
    }

    fun setSubheadText(text: CharSequence?) {
        this.textField.setSubheadText(text)
    }

    fun setHelperText(text: CharSequence?) {
        this.textField.setHelperText(text)
    }

    fun setEditMode(mode: EditMode) {
        // Only EDITABLE returns the field to DefaultState. Every other mode sets InactiveState.
        when (mode) {
            EditMode.EDITABLE -> textField.setState(DefaultState)
            else -> textField.setState(InactiveState)
        }
    }
}
