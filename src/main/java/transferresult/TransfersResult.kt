package transferresult

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * How a transfer opened from a shortcut ended, as the transfer process hands it back: a fragment
 * result under "ProcessResult", the action itself under "result" (ProcessResultSuspend). The
 * shortcut's JS callback answers the page from it: success, failure or cancel.
 */
sealed class TransfersResult : ActionBase()

/** The transfer went through. */
@Parcelize
object TransfersSuccess : TransfersResult()

/** The transfer failed. */
@Parcelize
object TransfersFailure : TransfersResult()

/** The user left the transfer without finishing it. */
@Parcelize
object TransfersCancel : TransfersResult()
