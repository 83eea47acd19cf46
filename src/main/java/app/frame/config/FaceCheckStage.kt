package app.frame.config

/**
 * Where a face check stood when its fragment saved its state; the fragment stores it as a
 * Serializable and picks its start path from it on re-creation.
 */
enum class FaceCheckStage {
    NONE,
    SCENARIO,
    DONE_KEEP_ACTIVITY,
    SOFT_STEPS_LOADING,
}
