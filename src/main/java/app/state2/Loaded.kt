/*
 * ScreenState variant that carries a list of RegionGroup values.
 */
package app.state2

import app.choose.state.ScreenState
import app.region.RegionGroup

data class Loaded(
    val groups: List<RegionGroup>
) : ScreenState()
