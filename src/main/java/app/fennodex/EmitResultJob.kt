/*
 * Emits an AlertRequested event for the given error, the same event emitError sends.
 */
package app.fennodex

import base.error.BaseError
import app.sheets.AlertRequested

internal suspend fun emitResult(
    viewModel: FennoDexViewModel,
    error: BaseError,
) {
    viewModel.uiEvents.emit(AlertRequested(error))
}
