/*
 * Checks the phone field each time its edit text hands over a snapshot, and acts only when the
 * number fails that check. In that case it puts the field into its error state with the validation
 * helper text, then passes a copy of the draft to onValid. PhoneInputValidator builds a new one
 * through PhoneTabViewHolder.setValidationCallback, so phoneNumber is the text captured at that
 * point, not re-read from the field.
 */
package app.ui.adapters

import app.callbacks3.EditTextSnapshot
import app.dispatch2.PhoneInputState
import app.dispatch2.InputState
import app.transfer.model3.GoldByPhone as PhoneTargetAccount
import androidx.constraintlayout.widget.ConstraintLayout

import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2

/**
 * Validation callback of the phone edit text: an incomplete, non-blank number is shown as an error.
 * [mode] 0 works on the [DsInputPhone2] field, any other value on the [DsInputPhone] field.
 */
internal class PhoneFocusValidator(
    private val binding: PhoneTabItemBinding,
    private val draft: PhoneTargetAccount?,
    private val phoneNumber: String,
    private val onValid: (PhoneTargetAccount) -> Unit,
    private val mode: Int,
) : (EditTextSnapshot) -> Unit {

    /**
     * Nothing happens when the snapshot is silent, the field is blank, or the field's own check
     * passes.
     */
    override fun invoke(it: EditTextSnapshot) {
        when (mode) {
            0 -> {
                if (!(binding.phoneInput2 as DsInputPhone2).phoneEditText.isMaskValid() && !it.silent && (binding.phoneInput2 as DsInputPhone2).rawTextValue.isNotBlank()) {
                    (binding.phoneInput2 as DsInputPhone2).setState(InputState.ERROR)
                    (binding.phoneInput2 as DsInputPhone2).setHelperText((binding.rootLayout as ConstraintLayout).context.getString(R.string.different_bank_phone_number_validate_title))
                    // The copy clears cardHolderName and marks the method as manual-phone. With a
                    // null draft, onValid is not called, but the error is still shown.
                    draft?.copy(
                        phoneNumber = phoneNumber,
                        cardHolderName = null,
                        requisiteInputMethod = "manual-phone",
                    )?.let(onValid)
                }
            }

            else -> {
                // Same rule as mode 0, but on DsInputPhone, using isComplete and textValue in
                // place of isMaskValid and rawTextValue.
                if (!(binding.phoneInput as DsInputPhone).phoneEditText.isComplete() && !it.silent && (binding.phoneInput as DsInputPhone).textValue.isNotBlank()) {
                    (binding.phoneInput as DsInputPhone).setState(PhoneInputState.ERROR)
                    (binding.phoneInput as DsInputPhone).setHelperText((binding.rootLayout as ConstraintLayout).context.getString(R.string.different_bank_phone_number_validate_title))
                    draft?.copy(
                        phoneNumber = phoneNumber,
                        cardHolderName = null,
                        requisiteInputMethod = "manual-phone",
                    )?.let(onValid)
                }
            }
        }
    }
}
