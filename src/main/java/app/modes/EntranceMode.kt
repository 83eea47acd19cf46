package app.modes

/**
 * Which entrance scenario the entrance controller runs (its entranceState). The entrance screens log
 * their events by it: MIGRATION and RESTORE (EntranceSession.logEntranceComplete), COMPATIBLE,
 * WATCHMAN and TOURIST (EntranceFragment), EXPIRED, ONE_STEP_LOGIN and FIRST_TIME_USE (PinCodeDialog).
 */
enum class EntranceMode {
    MIGRATION,
    RESTORE,
    COMPATIBLE,
    WATCHMAN,
    TOURIST,
    EXPIRED,
    ONE_STEP_LOGIN,
    FIRST_TIME_USE,
}
