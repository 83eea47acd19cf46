package app.filter

import app.dispatch2.SwitchingParcelCreator
import app.json.JSObject
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class Threshold(val threshold: BigDecimal) : Parcelable {

    override fun describeContents() = 0

    /**
     * The single value is written as a serializable object, so it is read back by deserializing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.threshold)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Threshold> = SwitchingParcelCreator(18) as Parcelable.Creator<Threshold>

        // Reads the "threshold" value of the face check config, as the older layer's config reader
        // does.
        @JvmField
        val mapper: (JSObject) -> Threshold = { Threshold(it.getBigDecimal("threshold")) }
    }

}
