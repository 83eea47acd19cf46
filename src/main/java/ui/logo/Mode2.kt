package ui.logo

/** The size of a [Logo2UiModel]; S is the navigation bar's default (the one size its callers use). */
enum class Mode2 {
    S,
}
