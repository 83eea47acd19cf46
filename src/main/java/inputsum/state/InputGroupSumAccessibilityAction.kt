/*
 * Runs one accessibility action on a DsInputGroupSum: action 0 announces its hint, and any other
 * value focuses the left input and shows the keyboard.
 */
package inputsum.state

import app.masking.ViewUtils
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum

class InputGroupSumAccessibilityAction(
    private val sum: DsInputGroupSum,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // Falls back to the input_hint string when hintView or its text is null.
                val hint = sum.hintView?.text ?: sum.resources.getString(R.string.input_hint)
                sum.announceForAccessibility(hint)
            }

            else -> {
                sum.leftInput.requestFocus()
                ViewUtils.showKeyboard(sum.leftInput)
            }
        }
    }
}
