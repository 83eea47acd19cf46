package app.net

/** Where a [PartPlacement] sits; a position the app does not know is read as RIGHT. */
enum class Kind {
    RIGHT,
}
