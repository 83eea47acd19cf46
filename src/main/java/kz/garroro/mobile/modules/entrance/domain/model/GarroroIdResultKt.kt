/*
 * Maps a face check outcome to the GarroroIdResult status sent in GarroroIdData.
 */
package kz.garroro.mobile.modules.entrance.domain.model

import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult

fun FaceCheckResult.mapToGarroroIdResult() = when(this) {
	FaceCheckResult.Succeed -> GarroroIdResult.FINISHED
	FaceCheckResult.CancelledTimeout -> GarroroIdResult.TIMEOUT
	FaceCheckResult.Cancelled -> GarroroIdResult.CANCELLED
	// Every FaceCheckResult value not matched above falls through to FAILED.
	FaceCheckResult.PermissionDenied -> GarroroIdResult.PERMISSION_DENIED
	else -> GarroroIdResult.FAILED
}
