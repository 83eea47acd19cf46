package app.facecheck.event

/**
 * How one action of a face check scenario ended, as its report records it: done within its
 * time, or failed (the time ran out before every checkpoint was met).
 */
enum class BackPressCallback {
    COMPLETED,
    FAILED,
}
