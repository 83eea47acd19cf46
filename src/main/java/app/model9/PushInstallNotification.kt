/*
 * Pairs a Push with a mini-app name as a ModelDescriptor, with no further fields.
 */
package app.model9

class PushInstallNotification(
    override val push: Push,
    override val miniApp: String
) : ModelDescriptor()
