package app.state3

import app.call.model.CallStats

/**
 * View state for a remote peer problem; it keeps the call stats.
 */
data class RemotePeerProblem(override val stats: CallStats) : ViewState()
