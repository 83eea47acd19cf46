package app.scanqr

/**
 * The camera permission is granted.
 */
object CameraPermissionGranted : BaseCell
