package app.event3

import rD.CancelType

/**
 * Cancel event tagged with the CancelType that caused it.
 */
data class OnCancel(
    val type: CancelType
) : ChatMuteContinuation
