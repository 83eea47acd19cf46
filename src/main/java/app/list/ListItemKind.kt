package app.list

/**
 * Which of a list item's action buttons is drawn: its icon, and the step it makes on a counter
 * (DETAIL up, DOWNLOAD down, DELETE back to the minimum).
 */
enum class ListItemKind {
    DETAIL,
    DOWNLOAD,
    DELETE,
}
