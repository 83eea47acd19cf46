package app.frame.config

/**
 * Whether the camera permission was granted when the face check introduction was shown; events
 * parcel it by name.
 */
enum class CameraAccessInfo {
    ENABLED,
    DISABLED,
}
