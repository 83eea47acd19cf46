package app.filter

import app.dispatch2.SwitchingParcelCreator
import app.json.JSObject
import android.os.Parcel
import android.os.Parcelable

class Dimensions(val width: Int, val height: Int) : Parcelable {

    override fun describeContents() = 0

    /**
     * Width then height; the creator must read the two ints in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.width)
        dest.writeInt(this.height)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Dimensions> = SwitchingParcelCreator(20) as Parcelable.Creator<Dimensions>

        // Reads the "device" and "head" degrees of the face check config, as the older layer's
        // config reader does.
        @JvmField
        val mapper: (JSObject) -> Dimensions = { Dimensions(it.getInt("device"), it.getInt("head")) }
    }

}
