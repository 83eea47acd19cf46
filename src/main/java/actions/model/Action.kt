/*
 * Holds a labelled action with an optional url and ActionType, and carries it both across a Parcel
 * and out as a JSON state object. The Parcel order written here (label, url, type value) is the
 * order ParcelCreator kind 0 reads back.
 */
package actions.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import actions.model.ModelJsonReader as ResponseMapper

data class Action(val label: String,
                  val url: String? = null,
                  val actionType: ActionType? = null) : Parcelable, StateHolder {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
        // The type travels as its string value, or null when absent, and is read back through
        // ActionType.fromFieldType.
        dest.writeString(actionType?.value)
    }

    override fun describeContents(): Int = 0

    override fun getState(): JSObject {
        return JSObject().apply {
            putNonBlankString("label", label)
            putNonBlankString("url", url)
            putNonBlankString("action", actionType?.value)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ParcelCreator(0) as Parcelable.Creator<Action>

        @JvmField
        val mapper = ResponseMapper(26)
    }

}
