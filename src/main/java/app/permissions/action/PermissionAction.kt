package app.permissions.action

import app.permissions.model.PermissionType

/**
 * The answer a permission prompt reports: which prompt (the system's or the app's custom one) the
 * user acted on. JsHandlerAction kind 13 reports CUSTOM when the custom button is pressed.
 */
data class PermissionAction(val type: PermissionType)
