/*
 * Wraps an AsyncError as a BaseState, beside ItemsResult and SyncResult.
 */
package app.barcode

import actions.model.AsyncError

class ErrorResult(val error: AsyncError) : BaseState()
