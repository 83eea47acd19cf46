/*
 * Carries an optional ordered string map and an optional ConfigHeaders through a Parcel, and
 * reading them back is left to a shared SwitchingParcelCreator.
 */
package statemap

import android.os.Parcel
import android.os.Parcelable
import app.barcode.SwitchingParcelCreator
import app.headers.ConfigHeaders

class Attributes2(val map: LinkedHashMap<String, String>?, val payload: ConfigHeaders?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val map = map
        // A leading 0 or 1 tells a reader whether nothing or a map follows. For a map, the size
        // comes next and then that many key and value string pairs, so two entries write 1, 2 and
        // then four strings.
        if (map == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(map.size)
            map.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        }

        // The payload is written after the map, and a reader must follow the same order.
        dest.writeParcelable(payload, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Attributes2> = SwitchingParcelCreator(7) as Parcelable.Creator<Attributes2>
    }
}
