/*
 * Wraps a PaymentCode as a PaymentType, printed as LoadSuccess(result=...).
 */
package app.wallet.state

import alipay.model.PaymentCode

data class LoadSuccessResult(
  val result: PaymentCode
) : PaymentType() {

  override fun toString(): String = "LoadSuccess(result=$result)"
}
