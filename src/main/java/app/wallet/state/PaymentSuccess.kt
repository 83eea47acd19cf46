/*
 * Carries a ThankYouPage result as a PaymentType.
 */
package app.wallet.state

import alipay.model.ThankYouPage

data class PaymentSuccess(
  val result: ThankYouPage
) : PaymentType()
