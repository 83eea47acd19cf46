/*
 * View state for a connected call, exposing its CallStats as state.
 */
package app.state3

import app.call.model.CallStats

data class Connected(@JvmField val stats: CallStats) : ViewState() {
    override fun getState(): CallStats = stats
}
