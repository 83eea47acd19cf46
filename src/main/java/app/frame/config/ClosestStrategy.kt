package app.frame.config

/**
 * How the camera picks a resolution when the requested size is not offered: the closest one
 * above it, below it, or either way round first (CameraX's fallback rules).
 */
enum class ClosestStrategy {
    CLOSEST_HIGHER,
    CLOSEST_HIGHER_THEN_LOWER,
    CLOSEST_LOWER,
    CLOSEST_LOWER_THEN_HIGHER,
}
