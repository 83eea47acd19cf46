package app.message3

/**
 * The direction a message list page is loaded in from its anchor: older messages (UP), newer ones
 * (DOWN), or those around one message (MIDDLE, the jump to a pinned message). [key] names the
 * direction in the view model's job keys ("loadMoreFromDatabase.MIDDLE").
 */
enum class Direction {
    UP,
    DOWN,
    MIDDLE;

    val key: String get() = name
}
