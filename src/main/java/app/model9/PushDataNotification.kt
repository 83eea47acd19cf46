/*
 * Pairs a Push with a mini-app name and an optional data string as a ModelDescriptor.
 */
package app.model9

class PushDataNotification(
    override val push: Push,
    override val miniApp: String,
    val data: String?
) : ModelDescriptor()
