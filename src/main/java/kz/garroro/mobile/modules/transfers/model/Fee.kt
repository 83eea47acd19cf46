/*
 * A transfer fee's title, minimum and percent, written to and read from a JSObject or a Parcel; in
 * a Parcel both numbers travel as text.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * A vector's (or a category's default) transfer fee: percent of the amount, not less than min
 * (TransferController.calcFee computes it).
 */
data class Fee(
    val title: String,
    val min: BigDecimal?,
    val percent: BigDecimal?
) : JSConvertible, KParcelable {

    override fun toJSObject() = JSObject().apply {
        putString("title", title)
        putBigDecimal("min", min)
        putBigDecimal("percent", percent)
    }

    /**
     * Writes title, min, percent in the order CREATOR reads them back; a null number goes in as a
     * null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(min?.toString())
        dest.writeString(percent?.toString())
    }

    companion object {
        val READER: (JSObject) -> Fee = {
            Fee(it.getString("title"), it.getBigDecimalOpt("min"), it.getBigDecimalOpt("percent"))
        }

        @JvmField
        val CREATOR = KParcelable.creator {
            // A null title in the parcel throws, while a null min or percent stays null.
            Fee(
                it.readString() ?: throw IllegalStateException("Expected String, got null"),
                it.readString()?.let(::BigDecimal),
                it.readString()?.let(::BigDecimal)
            )
        }
    }
}
