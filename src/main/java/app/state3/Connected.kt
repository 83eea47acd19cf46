package app.state3

import app.call.model.CallStats

/**
 * View state carrying the current call stats.
 */
data class Connected(override val stats: CallStats) : ViewState()
