package app.permissions

import app.permissions.model.PermissionType

/**
 * Analytics of a permission prompt: the permissions asked for and by which prompt, the prompt's
 * raw events, its closing, and the action the user chose (the prompt controller's logger).
 */
interface PermissionLogger {

    fun onPermissionsRequested(permissions: ArrayList<String>, type: PermissionType)

    fun onPermissionEvent(type: String)

    fun onClosed()

    fun onActionSelected(type: PermissionType)
}
