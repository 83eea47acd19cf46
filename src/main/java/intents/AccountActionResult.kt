package intents

import android.os.Bundle
import app.event3.ChatMuteContinuation

/**
 * The account actions sheet (or the offer picker) returned the action the user picked.
 */
data class AccountActionResult(val result: Bundle) : ChatMuteContinuation
