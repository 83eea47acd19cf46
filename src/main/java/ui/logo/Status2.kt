package ui.logo

/**
 * The colour style of a [Logo2UiModel]; DEFAULT is the one its callers use, GRAY the fallback for
 * an unmatched style.
 */
enum class Status2 {
    DEFAULT,
    GRAY,
}
