package app.model9

/**
 * The action of a push notification's button, as its broadcast intent names it in the
 * "actionType" extra; NotificationActionHandler finds the entry by [actionType].
 */
enum class PushConfig(val actionType: String) {
    INSTALL("install"),
    OPEN("open"),
    DATA("data"),
    OPEN_MINI_APP("open_mini_app")
}
