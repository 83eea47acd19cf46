/*
 * View state for a remote peer problem, exposing its CallStats as state.
 */
package app.state3

import app.call.model.CallStats

data class RemotePeerProblem(@JvmField val stats: CallStats) : ViewState() {
    override fun getState(): CallStats = stats
}
