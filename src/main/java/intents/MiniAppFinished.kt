package intents

import android.os.Bundle
import app.event3.ChatMuteContinuation

/**
 * A mini-app opened from the checkout finished with this result.
 */
data class MiniAppFinished(val result: Bundle) : ChatMuteContinuation
