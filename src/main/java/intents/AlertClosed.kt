package intents

import app.event3.ChatMuteContinuation

/**
 * The default button of an alert without actions was pressed.
 */
object AlertClosed : ChatMuteContinuation
