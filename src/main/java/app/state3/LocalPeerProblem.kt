package app.state3

import app.call.model.CallStats

/**
 * View state for a local peer problem; it keeps the call stats.
 */
data class LocalPeerProblem(override val stats: CallStats) : ViewState()
