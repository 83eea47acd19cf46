package fontscale

/** A range of system font scales, [start] to [end], that a grid column count applies to (app.util.compose.resolveColumnCount). */
class FontScaleRange(val start: Float, val end: Float)
