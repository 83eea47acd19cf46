/*
 * Parses payment details from JSObject into either one payment or a pair of payments shown under
 * an optional header. The choice depends on how many paymentData entries arrive.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.json.JSObject

sealed class PayDetails {
    class Single(val paymentData: PaymentData) : PayDetails()
    class Combined(val headerTitle: String?, val firstPaymentData: PaymentData, val secondProcessData: PaymentData) : PayDetails()

    companion object {
        val READER: (JSObject) -> PayDetails = { jsObject: JSObject ->
            val paymentData = jsObject.getObjectArray("paymentData", PaymentData.READER)
            val headerTitle = jsObject.getStringOpt("headerTitle")

            // More than two entries: only the first two are used
            when {
                // With exactly one entry, headerTitle is read but dropped. An empty array reaches
                // the else branch and throws an AsyncException with a SYSTEM error.
                paymentData.size == 1 -> Single(paymentData.first())
                paymentData.size > 1 -> Combined(headerTitle, paymentData.first(), paymentData[1])
                else -> throw AsyncException(AsyncError(AsyncErrorType.SYSTEM))
            }
        }
    }
}
