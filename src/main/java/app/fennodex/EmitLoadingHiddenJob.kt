/*
 * Emits SmsClosed(false) on the view model's UI events.
 */
package app.fennodex

import app.sheets.SmsClosed

internal suspend fun emitLoadingHidden(viewModel: FennoDexViewModel) {
    viewModel.uiEvents.emit(SmsClosed(false))
}
