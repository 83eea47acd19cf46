package app.intents

import android.os.Parcel
import android.os.Parcelable
import parcel.models.ModelParcelCreator

/**
 * Parcels its fields in declaration order, the order kind 16 of [ModelParcelCreator] reads them.
 */
data class QueryIntent(
    val text: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<QueryIntent> = ModelParcelCreator(16) as Parcelable.Creator<QueryIntent>
    }
}
