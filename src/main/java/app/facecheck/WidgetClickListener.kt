package app.facecheck

import app.widget2.ErrorAction

/**
 * Receives the clicks of a server-driven error screen's widget list (ActionsAdapter kind 13): a
 * button's or link's [ErrorAction] with its redirect url. The face check error screen is it.
 */
interface WidgetClickListener {
    fun handleAction(action: ErrorAction, redirectUrl: String?)
}
