package app.permissions.api

import app.frame.config.CameraPermissionType as PermissionSource

/**
 * Observes a PermissionRequester's requests: when a prompt is shown ("system" or "custom") and how
 * it ended, with the prompt the user answered.
 */
interface PermissionListener {

    fun onRequestStarted(source: String)

    fun onCanceled(source: PermissionSource)

    /** [permissions] are only the granted ones. */
    fun onGranted(permissions: List<String>, source: PermissionSource)
}
