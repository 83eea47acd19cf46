package app.model9

/**
 * Pairs a Push with the miniApp it is meant for; the action behind a notification's delete
 * intent, sent when the user dismisses the notification.
 */
class PushDismissAction(
    override val push: Push,
    override val miniApp: String
) : ModelDescriptor()
