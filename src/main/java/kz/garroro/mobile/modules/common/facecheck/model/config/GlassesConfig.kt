/*
 * Holds the glasses threshold read from a JSON config, and lets it pass between Android components
 * as a Parcelable. READER takes the "threshold" key; the parcel stores the value as its decimal
 * string.
 */
package kz.garroro.mobile.modules.common.facecheck.model.config

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class GlassesConfig(
    val threshold: BigDecimal
) : KParcelable {

    companion object {
        val READER: (JSObject) -> GlassesConfig = {
            GlassesConfig(threshold = it.getBigDecimal("threshold"))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GlassesConfig> = KParcelable.creator {
            GlassesConfig(
                threshold = BigDecimal(checkNotNull(it.readString()) { "Expected String, got null" })
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(threshold.toString())
    }

}
