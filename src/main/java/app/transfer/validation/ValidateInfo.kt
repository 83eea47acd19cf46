/*
 * Holds an optional title, description and action list and writes them to a Parcel in that order.
 */
package app.transfer.validation

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Action

data class ValidateInfo(
    val title: String?,
    val description: String?,
    val actions: ArrayList<Action>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            // Each Action writes itself inline with no class tag, so the reader must treat every
            // element as an Action; a null list writes only 0.
            actions.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        // index picks this type in the shared creator
        @JvmField
        val CREATOR = ParcelCreator<ValidateInfo>(22)
    }
}
