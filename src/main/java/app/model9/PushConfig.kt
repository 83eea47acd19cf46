package app.model9

/**
 * The action of a push notification's button, as its broadcast intent names it in the
 * "actionType" extra (the four strings app.sheets2.NotificationIntents writes); NotificationActionHandler
 * finds the entry by [actionType].
 */
enum class PushConfig(val actionType: String) {
    // Chosen by what each entry's descriptor does: INSTALL's sends the stored transfer replies and
    // OPEN's logs "marked_as_read" (TransferRequestHandler), DATA's carries the OTP code
    // (LinkClickAnalyticsCollector); "cancel" is the one left.
    INSTALL("transfer_reply"),
    OPEN("mark_as_read"),
    DATA("otp_code"),
    OPEN_MINI_APP("cancel")
}
