package messengermenu

/**
 * The options of the messenger's popup menu over a message; the menu's choice handler
 * (LambdaAction kind 5) turns each into its popupmenu result.
 */
enum class PopupMenuItem {
    REPLY,
    REPORT,
    BLOCK_USER,
    FORWARD,
    DELETE_RECEIVER,
    DELETE_ALL,
    CLEAR_HISTORY,
}
