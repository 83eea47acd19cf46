package app.scanqr

/**
 * The camera permission is denied.
 */
object CameraPermissionDenied : BaseCell
