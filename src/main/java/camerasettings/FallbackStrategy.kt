package camerasettings

/**
 * How the CameraX face-check widget picks a front-camera size when neither configured size is supported:
 * the first size within the configured bound (LOWER) or the smallest one at least that big (HIGHER).
 */
enum class FallbackStrategy {
    LOWER,
    HIGHER,
}
