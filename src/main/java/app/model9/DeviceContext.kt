package app.model9

/**
 * The outcome of a push that the push service reports back for a campaign: the push was shown
 * ([SUCCESS]), could not be handled ([FAILED]) or pushes are not allowed ([DENIED]). Written from
 * its callers (PushNotificationHandler, PushSyncRepository.sendRequest).
 */
enum class DeviceContext {
    SUCCESS,
    FAILED,
    DENIED
}
