package app.ui.list2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class CoordinatesWidthTracker(
    val density: Density,
    val state: MutableState<Any?>,
    val mode: Int,
) : (LayoutCoordinates) -> Unit {

    /**
     * Mode 5 goes to the width branch, where the stored value is a plain Float in dp, not a Dp.
     */
    constructor(state: MutableState<Any?>, density: Density) : this(density, state, 5)

    /**
     * spacing, padding, cornerRadius, heights and count are accepted but unused; only mode 2 is
     * kept.
     */
    constructor(
        density: Density,
        spacing: Float,
        padding: Float,
        cornerRadius: Float,
        heights: List<*>,
        count: Int,
        state: MutableState<Any?>,
    ) : this(density, state, 2)

    // Modes 0 to 4 keep the largest measured height; any other mode stores the width
    override fun invoke(coordinates: LayoutCoordinates) {
        when (mode) {
            0, 1, 2, 3, 4 -> {
                val newHeight = with(density) { coordinates.size.height.toDp() }
                // The cast requires state to already hold a Dp, so it must start with a Dp value
                // such as 0.dp. The height only grows: 40.dp followed by 32.dp keeps 40.dp.
                if (newHeight > state.value as Dp) {
                    state.value = newHeight
                }
            }
            else -> state.value = with(density) { coordinates.size.width.toDp() }.value
        }
    }
}
