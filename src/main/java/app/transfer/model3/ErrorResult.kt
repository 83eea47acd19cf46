/*
 * A FieldKind outcome that wraps an AsyncError for the caller.
 */
package app.transfer.model3

import actions.model.AsyncError

class ErrorResult(val error: AsyncError) : FieldKind()
