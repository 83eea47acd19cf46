/*
 * Groups an external card's number, CVV and expiry date, all kept as plain strings.
 */
package kz.garroro.mobile.modules.payments.process.controller

data class ExternalCardInfo(
    val externalCardNumber: String,
    val externalCardCVV: String,
    val externalCardExpire: String
)
