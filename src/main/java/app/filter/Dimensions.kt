package app.filter

import app.dispatch2.SwitchingParcelCreator
import app.timer.JsonMapper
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

        @JvmField
        val mapper = JsonMapper(24)
    }

}
