/*
 * Groups two string constants, "message" and "notification", in a companion object.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

internal class PushType {
    companion object {
        const val MESSAGE = "message"
        const val NOTIFICATION = "notification"
    }
}
