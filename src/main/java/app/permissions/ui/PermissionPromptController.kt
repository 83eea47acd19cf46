package app.permissions.ui

import app.permissions.PermissionLogger
import app.permissions.action.PermissionAction

/**
 * The app's own permission prompt: what it reports to and what runs when it is answered. Its custom
 * button (JsHandlerAction kind 13) logs the choice to [logger], runs [onCustomClick] and then hands
 * [onResult] a CUSTOM [PermissionAction].
 */
class PermissionPromptController {
    var logger: PermissionLogger? = null
    var onCustomClick: (() -> Unit)? = null
    var onResult: ((PermissionAction) -> Unit)? = null
}
