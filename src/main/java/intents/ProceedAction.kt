package intents

import app.event3.ChatMuteContinuation

/**
 * The success state has been shown and the flow goes on to its result.
 */
object ProceedAction : ChatMuteContinuation
