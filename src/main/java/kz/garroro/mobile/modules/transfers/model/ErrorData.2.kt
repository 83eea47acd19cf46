package kz.garroro.mobile.modules.transfers.model

import kz.garroro.mobile.common.model.actions.AlternativeAction
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException

// Never returns normally: the built exception is always thrown.
fun ErrorData.asAsyncException(defaultMsg: String): AsyncException {
    // The alternatives type is set only when there are actions, but the serialized actions go into
    // "details" even when the list is empty; the message falls back to defaultMsg when title is
    // null.
    throw AsyncException(AsyncError(
        type = AsyncErrorType.VALIDATION,
        alternativesType = if(actions.isNotEmpty()) "ALTERNATIVE_ACTIONS" else null,
        message = title ?: defaultMsg,
        description = description,
        extensions = mutableMapOf(
            "details" to AlternativeAction(actions).toJSObject().toString()
        )
    ))
}
