package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import kz.garroro.mobile.common.model.actions.Action
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ErrorData(
    val title: String?,
    val description: String?,
    val actions: List<Action> = emptyList()
) : JSConvertible, KParcelable {
    /**
     * Nullable title and description are passed to putString as they are.
     */
    override fun toJSObject(): JSObject {
        return JSObject {
            putString(FLD_TITLE, title)
            putString(FLD_DESCRIPTION, description)
            putObjectArray(FLD_ACTIONS, actions)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // The Ext list helpers must stay paired with createTypedArrayListExt in CREATOR.
        dest.writeTypedListExt(actions)
    }

    companion object {
        private const val FLD_TITLE = "title"
        private const val FLD_DESCRIPTION = "description"
        private const val FLD_ACTIONS = "actions"

        /**
         * title and description are optional and become null when absent. A missing actions array
         * becomes an empty list, so actions is never null.
         */
        val READER: (JSObject) -> ErrorData = { json ->
            ErrorData(
                title = json.getStringOpt(FLD_TITLE),
                description = json.getStringOpt(FLD_DESCRIPTION),
                actions = json.getObjectArrayOpt(FLD_ACTIONS, Action.READER) ?: emptyList()
            )
        }

        /**
         * Must read title, description, then actions, mirroring writeToParcel. readString may
         * restore null, which matches the nullable title and description.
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
