/*
 * Converts an AsyncError into a BaseError. The code, title, description, analytic data and
 * parameters are copied as they are. Each action becomes a label-and-url pair, and a null action
 * list gives an empty one.
 */
package app.ui.dialog

import actions.model.AsyncError
import actions.model.ErrorType
import base.error.BaseError
import base.error.BaseErrorAction
import base.error.BaseErrorType

/** The [BaseError] for an [AsyncError]; an error type BaseErrorType lacks becomes SYSTEM. */
fun ViewUtils.toBaseError(error: AsyncError): BaseError = BaseError(
    type = when (error.type) {
        ErrorType.BUSINESS -> BaseErrorType.BUSINESS
        ErrorType.VALIDATION -> BaseErrorType.VALIDATION
        else -> BaseErrorType.SYSTEM
    },
    code = error.code,
    title = error.title,
    description = error.description,
    analyticData = error.analyticData,
    actions = error.actions.orEmpty().map { BaseErrorAction(it.label, it.url) },
    parameters = error.parameters,
)
