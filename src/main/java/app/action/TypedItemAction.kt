/*
 * Pairs a result item with a type and optional label for ItemActionCreator kind 1; item (with
 * class name), type and label are written in that order.
 */
package app.action

import android.os.Parcel
import app.flow.action.ActionBase
import app.model19.ResultItem

class TypedItemAction(
    val item: ResultItem,
    val type: String,
    val label: String?
) : ActionBase() {
    companion object {
        @JvmField val CREATOR = ItemActionCreator(1)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(item, flags)
        parcel.writeString(type)
        parcel.writeString(label)
    }
}
