/*
 * Analytics event named "avatar" that describes a permission request. dontAskAgain is sent as the
 * string "true" or "false", and response stays null in the map unless the caller supplies one.
 */
package kz.garroro.mobile.modules.common.settings.view.profileimage.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class ProfileImageRequestPermissionClickEvent(
    action: String = "access-request",
    type: String,
    dontAskAgain: Boolean,
    response: String? = null,
) : AnalyticsEvent {
    override val name = "avatar"
    override val parameters = mapOf(
        "action" to action,
        "type" to type,
        "response" to response,
        "dont_ask_again" to dontAskAgain.toString()
    )
}
