/*
 * Event holding the edited message text, which is never null.
 */
package app.event3

data class MessageEdited(
    val message: String
) : ChatMuteContinuation
