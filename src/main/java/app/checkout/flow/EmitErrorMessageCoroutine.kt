/*
 * Emits a system-type ResultEvent on the view model's event flow, titled with a string resource
 * read through the context held by ContextUtils.
 */
package app.checkout.flow

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import app.events.ResultEvent
import app.ui.dialog.ViewUtils
import app.ui.dialog.toBaseError
import app.context.ContextUtils

internal suspend fun emitErrorMessageCoroutine(viewModel: FennoDexViewModel2) {
    // The AsyncError is turned into a base error by ViewUtils.toBaseError before being wrapped.
    viewModel.eventFlow.emit(
        ResultEvent(
            ViewUtils.toBaseError(
                AsyncError(
                    type = ErrorType.SYSTEM,
                    // generic error message string resource
                    title = ViewUtils.getString(ContextUtils.context as Context, 2131952066)
                )
            )
        )
    )
}
