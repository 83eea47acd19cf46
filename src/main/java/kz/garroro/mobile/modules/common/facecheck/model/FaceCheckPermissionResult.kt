/*
 * Represents a permission step outcome, which is either granted or cancelled.
 */
package kz.garroro.mobile.modules.common.facecheck.model

sealed class FaceCheckPermissionResult {
    object PermissionGranted : FaceCheckPermissionResult()
    object Cancelled : FaceCheckPermissionResult()
}
