/*
 * Reacts to each change of the phone text, whose current value arrives as the tag of a
 * TaggedValue. While holder.isEmptyPhone is set, a complete number goes to
 * presenter.selectPhoneAccount. Otherwise the draft is reported to presenter.process as changed,
 * the field's decoration is reset, and a fresh PhoneFocusValidator is installed with the new text.
 * The holder's previousLength and isEmptyPhone carry state between calls.
 */
package app.ui.adapters

import app.callbacks3.TaggedValue
import app.dispatch2.PhoneInputState
import app.dispatch2.InputState
import textfield.Alert
import app.transfer.model3.GoldByPhone as PhoneTargetAccount
import app.transfer.ui.PhoneTargetAccountSelector

import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2

/**
 * Text-change callback of the phone input.
 * [mode] 0 works on the [DsInputPhone] field, any other value on the [DsInputPhone2] field.
 */
internal class PhoneInputValidator(
    private val binding: PhoneTabItemBinding,
    private val holder: PhoneTabViewHolder,
    private val draft: PhoneTargetAccount?,
    private val presenter: PhoneTargetAccountSelector,
    private val mode: Int,
) : (TaggedValue) -> Unit {

    override fun invoke(it: TaggedValue) {
        when (mode) {
            0 -> {
                // Both the field check and the flag must hold. While the flag is false, even a
                // complete number goes to the editing branch, which skips the update and only sets
                // the flag again.
                if ((binding.phoneInput as DsInputPhone).phoneEditText.isComplete() && holder.isEmptyPhone) {
                    // Complete number: select the account right away
                    draft?.copy(
                        phoneNumber = it.tag,
                        cardHolderName = null,
                        requisiteInputMethod = holder.sourceForLength(it.tag.length),
                    )?.let(presenter::selectPhoneAccount)
                } else {
                    // Editing: update the account and reset the input decoration
                    if (holder.isEmptyPhone) {
                        draft?.copy(
                            phoneNumber = it.tag,
                            cardHolderName = null,
                            requisiteInputMethod = holder.sourceForLength(it.tag.length),
                        )?.let { account -> presenter.process.notifySelectionChanged(account, true) }
                        (binding.phoneInput as DsInputPhone).setState(PhoneInputState.DEFAULT)
                        (binding.phoneInput as DsInputPhone).setModification(Alert)
                        (binding.phoneInput as DsInputPhone).setHelperText(null)
                    }
                    // This runs after the check above. An edit that arrives while the flag is
                    // false leaves the account and decoration alone once, and the edits after it
                    // are handled normally.
                    holder.isEmptyPhone = true
                    // The validator captures it.tag now, so a later focus check reports this text.
                    // No validator is installed on the complete-number path.
                    holder.setValidationCallback(
                        draft,
                        it.tag,
                        presenter::inputValidate,
                    )
                }
            }

            else -> {
                // Mirror of mode 0 for DsInputPhone2, using isMaskValid, InputState and the
                // modification property.
                if ((binding.phoneInput2 as DsInputPhone2).phoneEditText.isMaskValid() && holder.isEmptyPhone) {
                    // Complete number: select the account right away
                    draft?.copy(
                        phoneNumber = it.tag,
                        cardHolderName = null,
                        requisiteInputMethod = holder.sourceForLength(it.tag.length),
                    )?.let(presenter::selectPhoneAccount)
                } else {
                    // Editing: update the account and reset the input decoration
                    if (holder.isEmptyPhone) {
                        draft?.copy(
                            phoneNumber = it.tag,
                            cardHolderName = null,
                            requisiteInputMethod = holder.sourceForLength(it.tag.length),
                        )?.let { account -> presenter.process.notifySelectionChanged(account, true) }
                        (binding.phoneInput2 as DsInputPhone2).setState(InputState.DEFAULT)
                        (binding.phoneInput2 as DsInputPhone2).modification = Alert
                        (binding.phoneInput2 as DsInputPhone2).setHelperText(null)
                    }
                    holder.isEmptyPhone = true
                    holder.setValidationCallback(
                        draft,
                        it.tag,
                        presenter::inputValidate,
                    )
                }
            }
        }
        // Stored after every branch, so sourceForLength above compared the new length with the one
        // from the previous call. For example, going from 3 to 13 characters passes (13, 3) to
        // CardInputTracker.isClipboardPaste.
        holder.previousLength = it.tag.length
    }
}
