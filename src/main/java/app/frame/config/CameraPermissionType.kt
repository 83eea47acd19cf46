package app.frame.config

/**
 * Which camera permission prompt the user answered: the system's dialog or the app's own alert.
 */
enum class CameraPermissionType {
    SYSTEM,
    CUSTOM,
}
