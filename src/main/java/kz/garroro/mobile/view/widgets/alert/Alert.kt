/*
 * Carries a title, an optional description and an optional list of Action items, and converts them
 * to and from a Parcel and a JSObject. The parcel path writes title, description and then the
 * action list, and CREATOR reads them back in that order using Action.CREATOR for each item.
 */
package kz.garroro.mobile.view.widgets.alert

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Alert(
    val title: String,
    val description: String?,
    val actions: List<Action>?
) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(description)
            // A null list is written as a negative length, which createTypedArrayList reads back
            // as null.
            writeTypedList(actions)
        }
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString(FLD_TITLE, title)
        putString(FLD_DESCRIPTION, description)
        putObjectArray(FLD_ACTIONS, actions)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator {
            Alert(
                title = it.readString() ?: error("Expected String, got null"),
                description = it.readString(),
                actions = it.createTypedArrayList(Action.CREATOR)
            )
        }

        /**
         * These JSON keys differ from the property names. Both toJSObject and READER depend on
         * them.
         */
        private const val FLD_TITLE = "disabledTitle"
        private const val FLD_DESCRIPTION = "disabledDescription"
        private const val FLD_ACTIONS = "actions"

        val READER: (JSObject) -> Alert = {
            Alert(
                title = it.getString(FLD_TITLE),
                description = it.getStringOpt(FLD_DESCRIPTION),
                actions = it.getSafeObjectArrayOpt(FLD_ACTIONS, Action.READER)
            )
        }
    }

}
