package app.ui.adapters

import app.transfer.model3.GoldByPhone as PhoneTargetAccount

/**
 * Callback for a phone number taken from the clipboard.
 * When [isCompleted] is true, passes a copy of [draft] with that number to [callback].
 */
internal class PhoneClipboardCallback(
    private val draft: PhoneTargetAccount?,
    private val callback: (PhoneTargetAccount) -> Unit,
) : (String, Boolean) -> Unit {

    /**
     * Incomplete input from the clipboard is ignored; only a completed number reaches the
     * callback.
     */
    override fun invoke(phoneNumber: String, isCompleted: Boolean) {
        if (isCompleted) {
            // A null draft means nothing is reported, even for a complete number.
            draft?.copy(
                phoneNumber = phoneNumber,
                cardHolderName = null,
                requisiteInputMethod = "phone-clipboard",
            )?.let(callback)
        }
    }
}
