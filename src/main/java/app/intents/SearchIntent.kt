package app.intents

import android.os.Parcel
import android.os.Parcelable
import parcel.models.ModelParcelCreator

/**
 * Parcels its fields in declaration order, the order kind 15 of [ModelParcelCreator] reads them.
 */
data class SearchIntent(
    val text: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SearchIntent> = ModelParcelCreator(15) as Parcelable.Creator<SearchIntent>
    }
}
