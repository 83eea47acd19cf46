/*
 * Badge pairing a Priority with optional text for Parcel transport. writeToParcel stores the
 * priority's enum name first and then the text, so the CREATOR obtained from ParcelableFactory
 * must read them back in that order.
 */
package app.model.badge

import android.os.Parcel
import android.os.Parcelable
import app.model.badge.ParcelableFactory

class BadgeModel(

    val type: Priority,
    val text: String?,

    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(text)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BadgeModel> =
            ParcelableFactory(28) as Parcelable.Creator<BadgeModel>
    }

}
