package app.messenger.popup

/**
 * The popup menu's item clicks (PopupMenuDialog hands it to its actions list): it holds the
 * [dialog] the menu runs in, which a chosen option's MenuResult is posted from under
 * "MessengerDynamicPopupMenuDialog#RESULT" before the dialog closes (ReferenceFunctionAdapter case 10).
 */
class ItemClickCallback(val dialog: PopupMenuDialog)
