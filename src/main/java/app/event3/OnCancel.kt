/*
 * Cancel event whose type defaults to CLOSE_BUTTON when the caller passes none.
 */
package app.event3

import cancel.CancelType

data class OnCancel(
    val type: CancelType = CancelType.CLOSE_BUTTON
) : ChatMuteContinuation
