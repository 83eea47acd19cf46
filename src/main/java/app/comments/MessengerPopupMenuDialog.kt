package app.comments

/**
 * The messenger's popup menu over a message (blurred screenshot behind, actions below), under the
 * name the chat screens and the screenshot copier import.
 */
typealias MessengerPopupMenuDialog = app.messenger.popup.PopupMenuDialog
