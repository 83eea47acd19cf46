/*
 * Holds the inputs used to start a payment process; every field is optional except isRepayment,
 * and READER builds an instance from JSON.
 */
package kz.garroro.mobile.modules.payments.process.model

import java.math.BigDecimal

import kz.garroro.mobile.modules.payments.common.model.TemplateParameter
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.utils.json.JSObject

data class ProcessArguments(
    val amount: BigDecimal? = null,
    val parameters: List<TemplateParameter> = emptyList(),
    val subscriptionId: String? = null,
    val notification: SubscriptionNotification? = null,
    val serviceId: String? = null,
    val serviceName: String? = null,
    val paymentDetails: String? = null,
    val tabTitle: String? = null,
    val isRepayment: Boolean,
    val analyticsData: Map<String, String> = mapOf()
) {
    companion object {
        /**
         * Absent "parameters" and "analyticsData" become empty collections, a missing
         * "isRepayment" becomes false, and every other absent key stays null; for example
         * {"serviceId":"s1"} yields serviceId "s1", empty parameters and analyticsData,
         * isRepayment false, and null for the rest.
         */
        val READER: (JSObject) -> ProcessArguments = {
            ProcessArguments(
                amount = it.getBigDecimalOpt("amount"),
                parameters = it.getObjectArrayOpt("parameters", TemplateParameter.READER).orEmpty(),
                subscriptionId = it.getStringOpt("subscriptionId"),
                notification = it.getObjectOpt("notification", SubscriptionNotification.READER),
                serviceId = it.getStringOpt("serviceId"),
                serviceName = it.getStringOpt("serviceName"),
                paymentDetails = it.getStringOpt("paymentDetails"),
                tabTitle = it.getStringOpt("tabTitle"),
                isRepayment = it.getBooleanOpt("isRepayment") ?: false,
                analyticsData = it.getMapOpt("analyticsData").orEmpty()
            )
        }
    }
}
