package app.facecheck.event

import kotlinx.parcelize.Parcelize

/**
 * The user closed the process from a step's timeout alert.
 */
@Parcelize
object ClosedProcess : Amount(null)
