package app.intents

import android.os.Parcel
import android.os.Parcelable
import parcel.models.ModelParcelCreator

/**
 * Parcels its fields in declaration order, the order kind 25 of [ModelParcelCreator] reads them.
 */
data class ToggleIntent(
    val checked: Boolean,
    val enabled: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (checked) 1 else 0)
        dest.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ToggleIntent> = ModelParcelCreator(25) as Parcelable.Creator<ToggleIntent>
    }
}
