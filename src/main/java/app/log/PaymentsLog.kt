package app.log

import app.callback.ErrorLogger
import payments.PaymentsSdk

/**
 * The payments unit's log under the holder name the subscription rename reports its failure by
 * (`PaymentsLog.logger.onError(...)`): the "PAYMENTS" error logger PaymentsSdk keeps, which the
 * payments main flow reports its failures to in the same way.
 */
object PaymentsLog {
    val logger: ErrorLogger get() = PaymentsSdk.logger
}
