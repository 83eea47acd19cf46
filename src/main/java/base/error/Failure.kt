/*
 * Failure outcome of a CheckoutResult, holding the BaseError that caused it.
 */
package base.error

data class Failure(val error: BaseError) : CheckoutResult()
