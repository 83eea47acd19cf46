package base.error

/**
 * Outcome of a checkout request: Success with its data, or Failure with the server's BaseError.
 */
sealed class CheckoutResult
