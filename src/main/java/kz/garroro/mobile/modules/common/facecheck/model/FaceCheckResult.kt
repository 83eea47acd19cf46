/*
 * Describes how a face check ended and derives a string code for each outcome other than success.
 */
package kz.garroro.mobile.modules.common.facecheck.model

import kz.garroro.mobile.core.async.model.AsyncError

sealed class FaceCheckResult {
    object Succeed : FaceCheckResult()
    class Failed(
        val error: AsyncError
    ) : FaceCheckResult()
    object Cancelled : FaceCheckResult()
    object CancelledTimeout : FaceCheckResult()
    object PermissionDenied : FaceCheckResult()

    /**
     * Failed passes through its error's code, and Cancelled, CancelledTimeout and PermissionDenied
     * map to fixed strings. Succeed falls to the else branch and yields null.
     */
    val code
        get() = when (this) {
            is Failed -> error.code
            is Cancelled -> CANCELLED
            is CancelledTimeout -> TIMEOUT
            is PermissionDenied -> PERMISSION_DENIED
            else -> null
        }

    companion object {
        private const val TIMEOUT = "TIMEOUT"
        private const val CANCELLED = "CANCELLED"
        private const val PERMISSION_DENIED = "PERMISSION_DENIED"
    }
}
