package app.transfer.model3

import kotlin.math.abs

/**
 * How a transfer's requisite was entered, as analytics and the transfer request name it, and the
 * test that tells a paste from typing: a field whose length changed by more than one character at
 * once was pasted into (typing adds or removes one).
 */
object CardInputTracker {

    const val MANUAL_CARD = "manual-card"
    const val CARD_CLIPBOARD = "card-clipboard"
    const val MANUAL_PHONE = "manual-phone"
    const val PHONE_CLIPBOARD = "phone-clipboard"
    const val PICK_CONTACT = "pick-contact"
    const val SCAN_CARD_NFC = "scan-card-nfc"
    const val SCAN_CARD_CAMERA = "scan-card-camera"

    /** True when the text went from [previousLength] to [newLength] characters by a paste. */
    @JvmStatic
    fun isPasted(newLength: Int, previousLength: Int): Boolean = abs(newLength - previousLength) > 1

    @JvmStatic
    fun isPaste(newLength: Int, previousLength: Int): Boolean = isPasted(newLength, previousLength)

    @JvmStatic
    fun isClipboardPaste(newLength: Int, previousLength: Int): Boolean = isPasted(newLength, previousLength)

    @JvmStatic
    fun isFromClipboard(newLength: Int, previousLength: Int): Boolean = isPasted(newLength, previousLength)
}
