/*
 * Wraps the response to the parameters request. READER parses its "subscriptionInfo" object
 * through Parameters.READER.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import kz.garroro.mobile.utils.json.JSObject

data class ParametersResponse(
    val subscriptionInfo: Parameters
) {
    companion object {
        val READER: (JSObject) -> ParametersResponse = {
            ParametersResponse(
                subscriptionInfo = it.getObject("subscriptionInfo", Parameters.READER)
            )
        }
    }
}
