package app.errors

import actions.model.Action
import actions.model.AsyncError
import actions.model.ErrorType
import base.error.BaseError
import base.error.BaseErrorType

/**
 * The error model the newer screens' alerts show ([app.kid.AlertDialogBuilder] reads an
 * [AsyncError]'s state) for a [BaseError] from the newer APIs: the same type, code, title,
 * description, parameters, analytics data and actions. It is the inverse of
 * `ViewUtils.toBaseError` (app.ui.dialog).
 */
fun BaseError.toErrorModel(): AsyncError = AsyncError(
    type = when (type) {
        BaseErrorType.BUSINESS -> ErrorType.BUSINESS
        BaseErrorType.VALIDATION -> ErrorType.VALIDATION
        BaseErrorType.SYSTEM -> ErrorType.SYSTEM
    },
    code = code,
    title = title,
    description = description,
    parameters = parameters,
    actions = actions.map { Action(it.label, it.url) },
    analyticData = analyticData,
)
