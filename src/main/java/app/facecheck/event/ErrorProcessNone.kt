package app.facecheck.event

import kotlinx.parcelize.Parcelize

/**
 * The process ended from the error screen without a result (the user cancelled there).
 */
@Parcelize
object ErrorProcessNone : Amount(null)
