package results

import app.api.results.FailureResult
import base.error.BaseError

/** The error as a flow's failure result, with no redirect (as ActionDispatcher builds it). */
fun BaseError.asFailureResult(): FailureResult = FailureResult(this, null)
