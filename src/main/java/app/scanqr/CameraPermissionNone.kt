package app.scanqr

/**
 * The camera permission has not been asked for yet.
 */
object CameraPermissionNone : BaseCell
