package callbacks

import app.permissions.model.PermissionType

/**
 * Callbacks of the face-check permission prompt, as its tracker answers them: which permissions
 * were asked for and by which prompt, a raw prompt event, the default (loading) step, and the
 * action the user chose.
 */
interface ShareAnalyticsCallbacks {

    fun logPermissions(permissions: ArrayList<String>, type: PermissionType)

    fun logEvent(type: String)

    fun logDefault()

    fun logAction(type: PermissionType)
}
