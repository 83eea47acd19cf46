/*
 * BaseHelper outcome that wraps a BaseError as its only value.
 */
package app.choose.state

import base.error.BaseError

class ErrorOutcome(val error: BaseError) : BaseHelper() {

}
