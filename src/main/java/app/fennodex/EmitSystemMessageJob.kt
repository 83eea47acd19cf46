/*
 * Builds a SYSTEM-type AsyncError whose title is a string resource read through the shared
 * application context, converts it to a BaseError with ViewUtils and emits it as an alert.
 */
package app.fennodex

import android.content.Context
import app.context.ContextUtils
import actions.model.AsyncError
import actions.model.ErrorType
import app.sheets.AlertRequested
import app.ui.dialog.ViewUtils
import app.ui.dialog.toBaseError

internal suspend fun emitSystemMessage(viewModel: FennoDexViewModel) {
    viewModel.uiEvents.emit(
        AlertRequested(
            ViewUtils.toBaseError(
                AsyncError(
                    ErrorType.SYSTEM,
                    title = ViewUtils.getString(ContextUtils.context as Context, 2131952066),
                ),
            ),
        ),
    )
}
