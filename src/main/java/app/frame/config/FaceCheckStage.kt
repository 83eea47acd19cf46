package app.frame.config

/**
 * Where a face check stood when its fragment saved its state; the fragment stores it as a
 * Serializable and picks its start path from it on re-creation. The view model keeps it as its
 * widget state (`screen.ScreenWidget`), moving it to [SEND_PHOTO] once a step's photo is sent and
 * to [ERROR_WIDGET] when the server answers with an error widget or a hard check.
 */
enum class FaceCheckStage {
    NONE,
    SCENARIO,
    DONE_KEEP_ACTIVITY,
    SOFT_STEPS_LOADING,
    SEND_PHOTO,
    ERROR_WIDGET,
}
