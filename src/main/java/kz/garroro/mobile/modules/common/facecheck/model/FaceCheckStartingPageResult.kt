/*
 * Represents the starting page outcome, which is either start or permission granted.
 */
package kz.garroro.mobile.modules.common.facecheck.model

sealed class FaceCheckStartingPageResult {
    object Start : FaceCheckStartingPageResult()
    object PermissionGranted : FaceCheckStartingPageResult()
}
