package ui.logo

/** The colour style of a [Logo2UiModel]; DEFAULT is the one its callers use. */
enum class Status2 {
    DEFAULT,
}
