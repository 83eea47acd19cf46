package kz.garroro.mobile.face_check.process.presentation.model.results

import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode

/**
 * Holds a face check error code and an optional detail code.
 */
internal class FaceCheckException(
    val errorCode: FaceCheckErrorCode,
    detailCode: Int?,
    defaultsMask: Int
) : Exception(if ((defaultsMask and 2) != 0) null else "Errors in the detection of face in firebase") {
    // Bit 2 of defaultsMask leaves the message unset, bit 8 leaves the detail code unset.
    val detailCode: Int? = if ((defaultsMask and 8) != 0) null else detailCode
}
