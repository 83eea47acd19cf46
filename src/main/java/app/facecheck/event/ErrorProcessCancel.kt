package app.facecheck.event

import kotlinx.parcelize.Parcelize

/**
 * The user left the error screen by cancelling the process; the face check screen then ends with
 * ErrorProcessNone.
 */
@Parcelize
object ErrorProcessCancel : ErrorProcessResult()
