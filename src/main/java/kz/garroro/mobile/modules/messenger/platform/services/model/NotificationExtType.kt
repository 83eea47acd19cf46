/*
 * Keeps the extension type string "clickable" as an internal compile-time constant.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

internal object NotificationExtType {

    const val CLICKABLE = "clickable"

}
