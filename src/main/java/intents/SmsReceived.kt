package intents

import app.event3.ChatMuteContinuation

/**
 * The code entered in (or read into) the SMS dialog.
 */
data class SmsReceived(val code: String) : ChatMuteContinuation
