package intents

import android.os.Bundle
import app.event3.ChatMuteContinuation

/**
 * A button of a local alert was pressed; the bundle carries the pressed action.
 */
data class LocalAlertResult(val result: Bundle) : ChatMuteContinuation
