package popupmenu

/**
 * The actions of a message's popup menu: share its text, copy its text, or start selecting messages
 * with it selected (MessagesListFragment.MessagesPopupMenuDialogCallback).
 */
enum class PopupMenuActions : PopupMenuResult {
    SHARE,
    COPY,
    SELECT
}
