/*
 * Holds payment parameters for a subscription, parsed from JSON by READER: a list of parameters
 * and an optional amount.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import java.math.BigDecimal

import kz.garroro.mobile.modules.payments.main.model.SubscriptionParameter
import kz.garroro.mobile.utils.json.JSObject

data class Parameters(
    val parameters: List<SubscriptionParameter> = emptyList(),
    val amount: BigDecimal?
) {

    companion object {
        /**
         * A missing "parameters" array becomes an empty list, so the list is never null. The
         * amount stays null when "amount" is absent.
         */
        val READER: (JSObject) -> Parameters = {
            Parameters(
                parameters = it.getObjectArrayOpt("parameters", SubscriptionParameter.READER)
                    ?: emptyList(),
                amount = it.getBigDecimalOpt("amount")
            )
        }
    }

}
