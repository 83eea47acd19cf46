package app.popup

import app.messenger.popup.MenuResult
import app.messenger.popup.PopupMenuDialog

/**
 * What the messenger popup's action list (app.callbacks.ActionsAdapter, kind 6) is given: the
 * [dialog] it runs in, whose scope binds each row, and the row click, which hands on the chosen
 * option's result.
 */
interface PopupAdapterCallbacks {
    val dialog: PopupMenuDialog

    fun onMenuItemClick(result: MenuResult)
}
