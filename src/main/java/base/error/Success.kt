/*
 * Successful CheckoutResult outcome, holding an untyped and possibly null payload.
 */
package base.error

data class Success(val data: Any?) : CheckoutResult()
