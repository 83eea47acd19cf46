/*
 * Describes a contacts analytics event for a permission click; it adds dont_ask_again, sent as the
 * text true or false, beside the action, process and response values.
 */
package kz.garroro.mobile.view.fields.picknumber.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PhoneNumberPickPermissionClickAnalyticsEvent(
    action: String = "access-request",
    process: String?,
    dontAskAgain: Boolean,
    response: String? = null
) : AnalyticsEvent {

    override val name = "contacts"

    override val parameters = mapOf(
        "action" to action,
        "process" to process,
        "dont_ask_again" to dontAskAgain.toString(),
        "response" to response
    )
}
