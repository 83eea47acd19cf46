package app.filter

import app.dispatch2.SwitchingParcelCreator
import app.timer.JsonMapper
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

        @JvmField
        val mapper = JsonMapper(20)
    }

}
