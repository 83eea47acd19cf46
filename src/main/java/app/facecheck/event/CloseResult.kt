package app.facecheck.event

import kotlinx.parcelize.Parcelize

/**
 * The user closed the error screen; the face check screen goes back to its default state.
 */
@Parcelize
object CloseResult : ErrorProcessResult()
