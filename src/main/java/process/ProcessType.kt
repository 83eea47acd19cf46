package process

/** The entrance step a funnel analytics event is logged for. */
enum class ProcessType {
    ACTIVATION,
    ACTIVATION_RESTORE,
    AUTHENTICATION,
    AUTHORIZATION,
    PIN_CODE,
    PASSWORD,
    FACE_ID,
    SMS_CODE,
}
