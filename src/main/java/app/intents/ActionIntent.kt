package app.intents

import android.os.Parcel
import android.os.Parcelable
import parcel.models.ModelParcelCreator

/**
 * Parcels its fields in declaration order, the order kind 21 of [ModelParcelCreator] reads them.
 */
data class ActionIntent(
    val payload: Parcelable?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(payload, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ActionIntent> = ModelParcelCreator(21) as Parcelable.Creator<ActionIntent>
    }
}
