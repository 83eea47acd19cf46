/*
 * Emits an AlertRequested event carrying the given error on the view model's UI events.
 */
package app.fennodex

import base.error.BaseError
import app.sheets.AlertRequested

internal suspend fun emitError(
    viewModel: FennoDexViewModel,
    error: BaseError,
) {
    viewModel.uiEvents.emit(AlertRequested(error))
}
