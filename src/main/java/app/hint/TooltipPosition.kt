package app.hint

/**
 * Where the hint card of HintDialogFragment sits against the highlighted view. TooltipLayoutListener
 * picks ABOVE when the highlight's top is below the middle of the screen, else BELOW, and works by
 * ordinal: 0 puts the card just under the highlight, 1 above it (and shows the matching arrow).
 */
enum class TooltipPosition {
    BELOW,
    ABOVE,
}
