/*
 * Wraps an AsyncError so it can be returned as a Model.
 */
package api.response

import actions.model.AsyncError

class ErrorResult(val error: AsyncError) : Model()
