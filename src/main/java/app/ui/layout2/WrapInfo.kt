package app.ui.layout2

/**
 * What [FlowLayoutMeasurer.computeWrap] decides for the next item: whether it wraps to a new line
 * here, and whether a wrap follows in any line after it (then an overflow placeable is built).
 */
internal class WrapInfo(
    val wrapHere: Boolean,
    val wrapAfterInAnyLine: Boolean,
)
