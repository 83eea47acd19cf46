package app.permissions.state

/**
 * The state of the app's camera permission, as [app.permissions.PermissionUtils.getCameraPermissionState]
 * reports it: granted, or not (yet) granted.
 */
enum class CameraPermission {
    GRANTED,
    DENIED,
}
