package app.filter

import app.dispatch2.SwitchingParcelCreator
import app.json.JSObject
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class ThresholdRange(val minThreshold: BigDecimal, val maxThreshold: BigDecimal) : Parcelable {

    override fun describeContents() = 0

    /**
     * Both bounds are written in this order; the creator must read them back as minimum then
     * maximum.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.minThreshold)
        dest.writeSerializable(this.maxThreshold)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ThresholdRange> = SwitchingParcelCreator(16) as Parcelable.Creator<ThresholdRange>

        // Reads the "min" and "max" bounds of the face check config, as the older layer's config
        // reader does.
        @JvmField
        val mapper: (JSObject) -> ThresholdRange = { ThresholdRange(it.getBigDecimal("min"), it.getBigDecimal("max")) }
    }

}
