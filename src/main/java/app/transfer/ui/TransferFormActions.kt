/*
 * Runs one fixed action on the transfer form's views when invoked, chosen by the branch number
 * given at construction. Branch 0, and any number outside 1 to 3, prepares the amount input.
 * Branch 1 focuses the source dropdown and opens the keyboard. Branches 2 and 3 switch the submit
 * button between loading and default.
 */
package app.transfer.ui

import model.mode.ButtonState
import databinding.DsTransfersVectorSelectFragmentBinding as TransferFragmentBinding
import inputsum.state.DsInputSumSetup
import app.masking.ViewUtils.runWhenLaidOut
import app.ui.dialog.ViewUtils.showKeyboard
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum

class TransferFormActions(
    private val binding: TransferFragmentBinding,
    private val branch: Int,
) : () -> Unit {
    override fun invoke() {
        val binding = binding
        when (branch) {
            0 -> {
                // The same cast and setup are repeated in the else branch, so an unexpected branch
                // number prepares the amount input exactly as branch 0 does.
                val input = binding.dsAmount as DsInputSum
                // The setup object is built for this input and handed to runWhenLaidOut together
                // with the same view.
                runWhenLaidOut(input, DsInputSumSetup(input, 2))
            }

            // Focus is requested before showKeyboard, so the keyboard is tied to the dropdown that
            // now holds focus.
            1 -> {
                (binding.dropdownSource as DsDropdownPayment).requestFocus()
                (binding.dropdownSource as DsDropdownPayment).let { showKeyboard(it) }
            }

            // Branches 2 and 3 only assign the state and never read it, so repeating either call
            // just sets the same value again.
            2 -> {
                (binding.dsBtnSubmit as DsButton).state = ButtonState.LOADING
            }

            3 -> {
                (binding.dsBtnSubmit as DsButton).state = ButtonState.DEFAULT
            }

            else -> {
                val input = binding.dsAmount as DsInputSum
                runWhenLaidOut(input, DsInputSumSetup(input, 2))
            }
        }
    }
}
