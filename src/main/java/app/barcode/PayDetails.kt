package app.barcode

import actions.model.AsyncError
import actions.model.ErrorType
import app.json.JSObject
import kz.garroro.core_domain.models.async.AsyncException

/** The payment details that a launch opens, under the name the payments' response reader gives them. */
typealias PayDetails = Receipt

/**
 * Reads the payment details from their "paymentData" array, each entry read as a payment
 * (ResponseMapper kind 15: template, arguments, accounts), as the older layer's PayDetails.READER
 * does. One entry gives a single payment. Two or more give the first two, with the "headerTitle"
 * as their label. An empty array is a system error.
 */
val Receipt.Companion.READER: (JSObject) -> Receipt
    get() = { json ->
        @Suppress("UNCHECKED_CAST")
        val payments = json.getObjectArray("paymentData", ResponseMapper(15) as (JSObject) -> PaymentData)
        val headerTitle = json.getStringOpt("headerTitle")
        when {
            payments.size == 1 -> SinglePayDetails(payments.first())
            payments.size > 1 -> DualPayDetails(headerTitle, payments[0], payments[1])
            else -> throw AsyncException(AsyncError(ErrorType.SYSTEM))
        }
    }
