package intents

import android.os.Bundle
import app.event3.ChatMuteContinuation

/**
 * A button of a server alert was pressed; the bundle carries the pressed action.
 */
data class AlertResult(val result: Bundle) : ChatMuteContinuation
