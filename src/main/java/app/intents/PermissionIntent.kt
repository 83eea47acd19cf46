package app.intents

import android.os.Parcel
import android.os.Parcelable
import parcel.models.ModelParcelCreator

/**
 * Parcels its fields in declaration order, the order kind 20 of [ModelParcelCreator] reads them.
 */
data class PermissionIntent(
    val payload: Parcelable?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(payload, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PermissionIntent> = ModelParcelCreator(20) as Parcelable.Creator<PermissionIntent>
    }
}
