package popupmenu

/**
 * What the message popup menu (popupdialog.MessagePopupMenuDialog) hands back to the chat screen
 * (MessagesListFragment.MessagesPopupMenuDialogCallback): the action the user picked.
 */
interface PopupMenuResult
