package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.config.ConfigMapper

/**
 * Written as a 0/1 int for the flag, then option count and each Section in order.
 */
data class SuggestedOption(val enableFilter: Boolean, val options: List<Section>) : Parcelable {

    /** The order the flow and the API mapper build it in: the sections first, then the filter flag. */
    constructor(sections: List<Section>, enableFilter: Boolean) : this(enableFilter, sections)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no boolean write here, so true becomes 1 and false 0.
        dest.writeInt(if (enableFilter) 1 else 0)
        // Writes the list size and returns an iterator over the elements
        val iterator = options.also { dest.writeInt(it.size) }.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as Section).writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestedOption> = KotlinClassRef(8)
        @JvmField
        val factory: ConfigMapper = ConfigMapper(25)
    }
}
