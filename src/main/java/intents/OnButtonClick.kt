package intents

import app.event3.ChatMuteContinuation

/**
 * The pay button was pressed.
 */
object OnButtonClick : ChatMuteContinuation
