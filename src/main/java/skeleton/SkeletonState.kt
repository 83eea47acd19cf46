package skeleton

/**
 * Which system bars a skeleton (loading placeholder) screen draws under, as the skeleton page maps
 * it from the page's full-screen mode: both bars, the status bar only, the navigation bar only,
 * or none.
 */
enum class SkeletonState {
    ENABLED,
    TOP_ONLY,
    BOTTOM_ONLY,
    DISABLED
}
