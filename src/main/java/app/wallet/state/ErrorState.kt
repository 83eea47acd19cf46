/*
 * Wraps a BaseError as a PaymentType, printed as Error(error=...).
 */
package app.wallet.state

import base.error.BaseError

data class ErrorState(
  val error: BaseError
) : PaymentType() {

  override fun toString(): String = "Error(error=$error)"
}
