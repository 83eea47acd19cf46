package app.ui.layout2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

/**
 * The overflow item [FlowLayoutMeasurer.createPlaceable] returns: the [element] it comes from, its
 * measured [placeable] and its [size] packed as in [PackedInts] (main size high, cross size low),
 * with [canFit] telling whether it still fits on the last content line.
 */
internal class ChatViewModel(
    val element: Measurable,
    val placeable: Placeable,
    val size: Long,
) {
    var canFit: Boolean = true
}
