package tabtypes

/** The tabs of the transfers main screen; the screen's arguments name the open one. */
enum class Tab {
    MAIN,
    HISTORY,
}
