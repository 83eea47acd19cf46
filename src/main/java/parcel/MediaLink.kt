/*
 * Parcels an available bank as three strings in order (id, name, icon url); no presence flags are
 * written since none of its fields is nullable, so any reader must keep exactly this order.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableFactory

/**
 * An available SMP bank.
 */
data class MediaLink(
    val bankId: String,
    val bankName: String,
    val iconUrl: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bankId)
        dest.writeString(bankName)
        dest.writeString(iconUrl)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MediaLink> = ParcelableFactory(13) as Parcelable.Creator<MediaLink>
    }
}
