package app.permissions.api

import app.result5.PermissionResult

/**
 * Asks for a set of runtime permissions and reports one PermissionResult for the whole set
 * (PermissionRequester, which shows the system prompt or its own rationale dialog first).
 */
interface PermissionRequestApi {

    fun requestPermissions(permissions: List<String>, callback: ((PermissionResult) -> Unit)?)
}
