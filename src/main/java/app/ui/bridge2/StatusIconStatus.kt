package app.ui.bridge2

/** The status a design-system status icon shows, by its colours and glyph (attribute order). */
enum class StatusIconStatus {
    SUCCESS,
    ERROR,
    INFO,
    WARNING,
}
