/*
 * Holds minimum and maximum brightness thresholds. READER builds them from the JSON keys "min" and
 * "max", and the Parcel round trip stores both as decimal strings.
 */
package kz.garroro.mobile.modules.common.facecheck.model.config

import android.os.Parcel

import java.math.BigDecimal

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class BrightnessConfig(
    val minThreshold: BigDecimal,
    val maxThreshold: BigDecimal
): KParcelable {
    companion object {
        val READER = { obj: JSObject ->
            BrightnessConfig(
                minThreshold = obj.getBigDecimal("min"),
                maxThreshold = obj.getBigDecimal("max"),
            )
        }

        @JvmField
        val CREATOR = KParcelable.creator(this::readFromParcel)

        /**
         * Reads both strings in the order writeToParcel wrote them, min first and then max. A null
         * string throws IllegalStateException.
         */
        private fun readFromParcel(source: Parcel): BrightnessConfig =
            BrightnessConfig(
                BigDecimal(source.readString() ?: error("Expected String, got null")),
                BigDecimal(source.readString() ?: error("Expected String, got null")),
            )
    }

    /**
     * toString keeps the BigDecimal scale, so 0.50 is written as "0.50" and read back unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(minThreshold.toString())
        parcel.writeString(maxThreshold.toString())
    }
}
