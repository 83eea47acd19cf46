package app.fennodex

import base.error.BaseError
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success

/**
 * Runs [action] with the data of a [Success] and returns the result unchanged, so a failure
 * handler can follow.
 */
internal inline fun CheckoutResult.onSuccess(action: (Any?) -> Unit): CheckoutResult {
    if (this is Success) action(data)
    return this
}

/**
 * Runs [action] with the error of a [Failure] and returns the result unchanged.
 */
internal inline fun CheckoutResult.onFailure(action: (BaseError) -> Unit): CheckoutResult {
    if (this is Failure) action(error)
    return this
}
