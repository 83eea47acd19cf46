/*
 * Error event for a failed checkout step that merges fixed checkout keys, the offending fields and
 * the message with caller-supplied analytics data.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaymentCheckOutErrorEvent(
    val step: String?,
    val analyticsData: Map<String, String>,
    val errorMessage: String?,
    val fields: List<String>? = null
) : AnalyticsEvent {

    /**
     * Null and empty lists both give null; otherwise the list's toString is used, e.g. "[amount,
     * phone]".
     */
    val fieldsStr = if (fields?.isNotEmpty() == true) fields.toString() else null

    override val name = "Error"

    /**
     * On duplicate keys the analyticsData value wins, because map plus keeps the right-hand entry.
     */
    override val parameters = mapOf(
        "type" to "checkout",
        "checkoutStep" to step,
        "fields" to fieldsStr,
        "errorMessage" to errorMessage,
    ) + analyticsData
}
