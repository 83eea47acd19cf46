/*
 * Holds one phone-entry row and drives the phone field chosen by isAltInput: DsInputPhone2 when
 * true, DsInputPhone otherwise, each with its own state enum and modification setter. renderState
 * maps loaded, data and error events from a ParcelableRecord onto that field's state, helper text
 * and modification. setPhone writes the number and updates isEmptyPhone. PhoneInputValidator reads
 * and writes previousLength and isEmptyPhone, and uses setValidationCallback to swap in a new
 * PhoneFocusValidator.
 */
package app.ui.adapters

import attribute.Attribute
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import app.callbacks3.MaskedEditTextTask
import app.dispatch2.PhoneInputState
import app.dispatch2.InputState
import app.loaded.ClientDataEmpty
import app.loaded.ClientDataLocked
import app.loaded.LoadedState
import app.scenario3.IconBinder
import textfield.Alert
import textfield.ResultField
import app.transfer.model3.CardInputTracker
import app.transfer.model3.GoldByPhone as PhoneTargetAccount
import app.task3.PostRunnable
import parcel.base.DataWithFlagEvent
import parcel.base.ErrorWithMessageEvent
import parcel.base.LoadedEvent
import parcel.base.ParcelableRecord
import androidx.constraintlayout.widget.ConstraintLayout

import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2

internal class PhoneTabViewHolder(
    val binding: PhoneTabItemBinding,
    val isAltInput: Boolean,
) : BlockViewHolderBase(binding.rootLayout as ConstraintLayout) {

    /**
     * Length of the phone text at the previous text change. sourceForLength compares against it,
     * and it starts at 0 for a new holder.
     */
    var previousLength = 0
    /**
     * Gates PhoneInputValidator: while true, a complete number is selected and edits update the
     * account. setPhone may clear it.
     */
    var isEmptyPhone = true

    /**
     * Input method for a phone text of [newLength] characters, judged against [previousLength].
     */
    fun sourceForLength(newLength: Int): String = if (CardInputTracker.isClipboardPaste(newLength, previousLength)) "phone-clipboard" else "manual-phone"

    /**
     * Replaces any earlier focus callback on the active field, so only the latest draft and number
     * are validated.
     */
    fun setValidationCallback(draft: PhoneTargetAccount?, phoneNumber: String, onValid: (PhoneTargetAccount) -> Unit) {
        // Mode 0 pairs with the DsInputPhone2 branch of PhoneFocusValidator, and mode 1 with its
        // DsInputPhone branch.
        if (isAltInput) {
            (binding.phoneInput2 as DsInputPhone2).phoneEditText.focusChangeCallback = PhoneFocusValidator(
                binding = binding,
                draft = draft,
                phoneNumber = phoneNumber,
                onValid = onValid,
                mode = 0,
            )
        } else {
            (binding.phoneInput as DsInputPhone).phoneEditText.focusChangeCallback = PhoneFocusValidator(
                binding = binding,
                draft = draft,
                phoneNumber = phoneNumber,
                onValid = onValid,
                mode = 1,
            )
        }
    }

    fun renderState(transfersPhoneTabState: ParcelableRecord) {
        // Record types other than the three handled below leave the field as it is, and so does
        // ClientDataLocked among the loaded states.
        when (transfersPhoneTabState) {
            is LoadedEvent -> {
                val loadedState = transfersPhoneTabState.loaded
                when (loadedState) {
                    is ClientDataLocked -> Unit
                    is LoadedState -> {
                        // A LoadedState without a name changes nothing, including the phone text.
                        val fullName = loadedState.name
                        if (fullName != null) {
                            // The avatar goes through IconBinder.imageUrl only when present. A
                            // null avatar gives a result field without one.
                            val av = loadedState.avatarUrl
                            if (isAltInput) {
                                (binding.phoneInput2 as DsInputPhone2).setState(InputState.DEFAULT)
                                (binding.phoneInput2 as DsInputPhone2).setHelperText(null)
                                (binding.phoneInput2 as DsInputPhone2).modification =
                                    Attribute(
                                        fullName,
                                        (binding.rootLayout as ConstraintLayout).context.getString(R.string.different_bank_success_title),
                                        avatarUrl = av?.let { IconBinder.imageUrl(it) },
                                    ).let(::ResultField)
                            } else {
                                (binding.phoneInput as DsInputPhone).setState(PhoneInputState.DEFAULT)
                                (binding.phoneInput as DsInputPhone).setHelperText(null)
                                (binding.phoneInput as DsInputPhone).setModification(
                                    Attribute(
                                        fullName,
                                        (binding.rootLayout as ConstraintLayout).context.getString(R.string.different_bank_success_title),
                                        avatarUrl = av?.let { IconBinder.imageUrl(it) },
                                    ).let(::ResultField),
                                )
                            }
                            // Runs after the decoration is set. On the non-alt field this always
                            // clears isEmptyPhone.
                            setPhone(loadedState.inputValue)
                        }
                    }

                    is ClientDataEmpty -> {
                        // An empty client result shows the error state with the Alert modification
                        // but keeps any helper text already set.
                        if (isAltInput) {
                            (binding.phoneInput2 as DsInputPhone2).setState(InputState.ERROR)
                            (binding.phoneInput2 as DsInputPhone2).modification = Alert
                        } else {
                            (binding.phoneInput as DsInputPhone).setState(PhoneInputState.ERROR)
                            (binding.phoneInput as DsInputPhone).setModification(Alert)
                        }
                    }
                }
            }

            is DataWithFlagEvent -> {
                // Data that is not a PhoneTargetAccount is ignored by the safe cast.
                val result = transfersPhoneTabState.data as? PhoneTargetAccount
                if (result != null) {
                    val completed = transfersPhoneTabState.isDone
                    val pn = result.phoneNumber
                    if (isAltInput) {
                        (binding.phoneInput2 as DsInputPhone2).setPhoneNumber(pn)
                        // The number is always written. Alert is set only for an unfinished
                        // result; a finished one keeps the current modification.
                        if (!completed) (binding.phoneInput2 as DsInputPhone2).modification = Alert
                    } else {
                        (binding.phoneInput as DsInputPhone).setPhoneNumber(pn)
                        if (!completed) (binding.phoneInput as DsInputPhone).setModification(Alert)
                    }
                }
            }

            is ErrorWithMessageEvent -> {
                // The helper text is replaced only when the error carries a phoneNumber parameter.
                // Otherwise the error state shows with the previous helper text.
                val asyncError = transfersPhoneTabState.error
                if (isAltInput) {
                    (binding.phoneInput2 as DsInputPhone2).setState(InputState.ERROR)
                    asyncError?.parameters?.get("phoneNumber")?.let {
                        (binding.phoneInput2 as DsInputPhone2).setHelperText(it)
                    }
                } else {
                    (binding.phoneInput as DsInputPhone).setState(PhoneInputState.ERROR)
                    asyncError?.parameters?.get("phoneNumber")?.let {
                        (binding.phoneInput as DsInputPhone).setHelperText(it)
                    }
                }
            }
        }
    }

    /**
     * Restores the active field's default look, with the Alert modification and no helper text. It
     * then posts a task on the edit text, which runs after the current work on the view's message
     * queue.
     */
    fun resetInput() {
        if (isAltInput) {
            (binding.phoneInput2 as DsInputPhone2).setState(InputState.DEFAULT)
            (binding.phoneInput2 as DsInputPhone2).modification = Alert
            (binding.phoneInput2 as DsInputPhone2).setHelperText(null)
            (binding.phoneInput2 as DsInputPhone2).phoneEditText.post(PostRunnable((binding.phoneInput2 as DsInputPhone2).phoneEditText, 5))
        } else {
            (binding.phoneInput as DsInputPhone).setState(PhoneInputState.DEFAULT)
            (binding.phoneInput as DsInputPhone).setModification(Alert)
            (binding.phoneInput as DsInputPhone).setHelperText(null)
            (binding.phoneInput as DsInputPhone).phoneEditText.post(MaskedEditTextTask((binding.phoneInput as DsInputPhone).phoneEditText, 1))
        }
    }

    /**
     * The two fields set the flag differently. On DsInputPhone2 it follows whether the number is
     * null or empty; on DsInputPhone it is always cleared, even for null.
     */
    fun setPhone(phone: String?) {
        if (isAltInput) {
            isEmptyPhone = phone.isNullOrEmpty()
            (binding.phoneInput2 as DsInputPhone2).setPhoneNumber(phone)
        } else {
            isEmptyPhone = false
            (binding.phoneInput as DsInputPhone).setPhoneNumber(phone)
        }
    }
}
