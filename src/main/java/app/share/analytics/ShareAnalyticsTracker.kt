/*
 * Turns share analytics callbacks into face-check events and publishes them through the sink,
 * which each method casts to FaceCheckFragment before calling publishFaceCheckResult. Permission
 * callbacks become CameraPermissionResponse values, a logged event string becomes a
 * CameraPermissionRequest, and the default callback publishes Loading.DEFAULT. A sink that is not
 * a FaceCheckFragment makes every call throw ClassCastException.
 */
package app.share.analytics

import app.facecheck.event.CameraPermissionRequest
import app.facecheck.event.CameraPermissionResponse
import app.facecheck.event.Idle
import app.facecheck.event.Loading
import app.frame.config.CameraPermissionType
import callbacks.ShareAnalyticsCallbacks
import face_check.presentation.FaceCheckFragment
import app.permissions.model.PermissionType

class ShareAnalyticsTracker(private val analytics: AnalyticsSink) : ShareAnalyticsCallbacks {

    /**
     * The permissions list is never read; only the type picks the event, and both branches report
     * the permission as granted (true).
     */
    override fun logPermissions(permissions: ArrayList<String>, type: PermissionType) {
        when (type) {
            PermissionType.CUSTOM ->
                (analytics as FaceCheckFragment).publishFaceCheckResult(
                    CameraPermissionResponse(CameraPermissionType.CUSTOM, true)
                )

            PermissionType.SYSTEM ->
                (analytics as FaceCheckFragment).publishFaceCheckResult(
                    CameraPermissionResponse(CameraPermissionType.SYSTEM, true)
                )
        }
    }

    override fun logEvent(type: String) {
        (analytics as FaceCheckFragment).publishFaceCheckResult(
            CameraPermissionRequest(type)
        )
    }

    override fun logDefault() {
        (analytics as FaceCheckFragment).publishFaceCheckResult(
            Loading.DEFAULT
        )
    }

    /**
     * Unlike logPermissions, a SYSTEM action reports the permission as not granted (false), and a
     * CUSTOM action sends no permission response at all, only Idle.DEFAULT.
     */
    override fun logAction(type: PermissionType) {
        when (type) {
            PermissionType.CUSTOM -> (analytics as FaceCheckFragment).publishFaceCheckResult(
                Idle.DEFAULT
            )
            PermissionType.SYSTEM ->     (analytics as FaceCheckFragment).publishFaceCheckResult(
                CameraPermissionResponse(CameraPermissionType.SYSTEM, false)
            )
        }
    }

}
