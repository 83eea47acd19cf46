/*
 * Carries the title, description and follow-up actions of a failed request, and converts them to
 * and from JSON and a Parcel. The asAsyncException extension throws an AsyncException built from
 * these fields. The JSON path and the Parcel path each carry all three fields, in the same order
 * on write and on read.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import kz.garroro.mobile.common.model.actions.Action
import kz.garroro.mobile.common.model.actions.AlternativeAction
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.createTypedArrayListExt
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ErrorData(
    val title: String?,
    val description: String?,
    val actions: List<Action> = emptyList()
) : JSConvertible, KParcelable {
    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString(FLD_TITLE, title)
            putString(FLD_DESCRIPTION, description)
            putObjectArray(FLD_ACTIONS, actions)
        }
    }

    /**
     * Parcel fields are read back in sequence: CREATOR reads title, then description, then
     * actions, so this write order must stay aligned with it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeTypedList(actions)
    }

    companion object {
        private const val FLD_TITLE = "title"
        private const val FLD_DESCRIPTION = "description"
        private const val FLD_ACTIONS = "actions"

        /**
         * Title and description may be absent and then become null. A missing actions array
         * becomes an empty list rather than null.
         */
        val READER: (JSObject) -> ErrorData = { json ->
            ErrorData(
                title = json.getStringOpt(FLD_TITLE),
                description = json.getStringOpt(FLD_DESCRIPTION),
                actions = json.getObjectArrayOpt(FLD_ACTIONS, Action.READER) ?: emptyList()
            )
        }

        /**
         * Actions are rebuilt with Action.CREATOR, matching the writeTypedList call in
         * writeToParcel.
         */
        @JvmField val CREATOR = KParcelable.creator {
            ErrorData(
                title = it.readString(),
                description = it.readString(),
                actions = it.createTypedArrayListExt(Action.CREATOR)
            )
        }
    }
}

// Never returns normally: the built exception is always thrown.
fun ErrorData.asAsyncException(defaultMsg: String): AsyncException {
    // The alternatives type (the error code) is set only when there are actions, but the serialized actions go into
    // "details" even when the list is empty; the title falls back to defaultMsg when title is null.
    throw AsyncException(AsyncError(
        type = AsyncErrorType.VALIDATION,
        code = if(actions.isNotEmpty()) "ALTERNATIVE_ACTIONS" else null,
        title = title ?: defaultMsg,
        description = description,
        parameters = mutableMapOf(
            "details" to AlternativeAction(actions).toJSObject().toString()
        )
    ))
}
