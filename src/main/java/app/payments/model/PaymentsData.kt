package app.payments.model

import app.json.JSObject

/**
 * The "data" object of a payments response (JsonModelMapper 5). No reader names its fields, so it
 * keeps the object as read; a 200 reply without "data" gives an empty object.
 */
class PaymentsData(val data: JSObject) {

    companion object {
        @JvmField
        val PARSER: (JSObject) -> PaymentsData = { PaymentsData(it) }
    }
}
