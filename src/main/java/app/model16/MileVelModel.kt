/*
 * Holds a title, description, optional actions and an analytics map, written by writeToParcel and
 * read back by the ParcelFactory-based CREATOR.
 */
package app.model16

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.parcel16.ParcelFactory

data class MileVelModel(
    val title: String?,
    val description: String?,
    val actions: List<Any>?,
    val analyticsData: Map<String, String>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        @Suppress("UNCHECKED_CAST")
        writeTypedList(actions as List<Parcelable?>?)
        // The map goes out as its size followed by key, value pairs, so two entries write 2, k1,
        // v1, k2, v2.
        writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            writeString(key)
            writeString(value)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MileVelModel> = ParcelFactory(16) as Parcelable.Creator<MileVelModel>

        @JvmField
        val FACTORY = ResponseParser(2) as (JSObject) -> MileVelModel

    }

}
