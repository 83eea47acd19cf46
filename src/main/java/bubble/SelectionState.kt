package bubble

/**
 * Whether the chat list is in selection mode: a SELECTION row draws its selection mark before the
 * bubble (ChatItemDelegate, ComposeContentLambda kind 5).
 */
enum class SelectionState {
    DEFAULT,
    SELECTION,
}
