package intents

import app.event3.ChatMuteContinuation

/**
 * The comment typed into the input area changed.
 */
data class OnInputChanged(val text: String) : ChatMuteContinuation
