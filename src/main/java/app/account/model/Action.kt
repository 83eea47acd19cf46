/*
 * Models a labelled action with an optional URL and action type. The type can be stored two ways:
 * the parcel keeps the enum constant's name, while getState exports the type's value property to
 * JSON.
 */
package app.account.model

import actions.ActionType
import app.json.JSObject
import app.json.StateHolder
import android.os.Parcel
import android.os.Parcelable

data class Action(val label: String, val url: String?, val actionType: ActionType?) : Parcelable, StateHolder {
    /**
     * The stored name must match an existing ActionType constant, or valueOf throws; a missing
     * label is read back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ActionType.valueOf(parcel.readString()!!))

    /**
     * Produces keys label, url and action; when actionType is null the action key receives null.
     */
    override fun getState(): JSObject {
        val json = JSObject(null as String?)
        json.putString("label", label)
        json.putString("url", url)
        json.putString("action", actionType?.value)
        return json
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(url)
        if (actionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(actionType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Action> {
        override fun createFromParcel(parcel: Parcel): Action {
            return Action(parcel)
        }

        override fun newArray(size: Int): Array<Action?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
