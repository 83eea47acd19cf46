package textinput

import kz.garroro.mobile.core_common.view.widgets.MaskedEditText

/**
 * Redraws a [MaskedEditText] from its mask formatter; the field runs it under its watcher's lock,
 * so the rewrite is not fed back into the mask. Kind 0 (the only one the field uses) is the text
 * update of the older field's updateText: while focused the whole mask is shown (placeholders
 * included) with the caret at the first empty slot; otherwise the mask is shown only when it holds
 * input or the field is read-only, else the field is cleared, and the caret goes to the end and is
 * hidden.
 */
class UpdateMaskTask(private val view: MaskedEditText, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val formatter = view.value ?: return Unit
        if (view.isFocused) {
            view.setText(formatter.toString())
            view.setSelection(minOf(formatter.firstEmptyIndex(), view.text?.length ?: 0))
            view.isCursorVisible = true
        } else {
            val readonly = !view.isEnabled && !view.isFocusable
            view.setText(if (formatter.rawValue.isNotEmpty() || readonly) formatter.toString() else null)
            view.text?.let { view.setSelection(it.length) }
            view.isCursorVisible = false
        }
        return Unit
    }
}
