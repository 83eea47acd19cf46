/*
 * Fee holds a fee title plus an optional minimum amount and an optional percentage. It turns
 * itself into JSON state through getState and is written to a Parcel as three strings. JSON
 * parsing is handed to ResponseParser kind 0 through PARSER, and Parcel reading is handed to
 * ParcelFactory(14) through CREATOR, so those two paths must agree with this class's constructor
 * and its write order.
 */
package app.model16

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.parcel16.ParcelFactory
import java.math.BigDecimal

class Fee(
    val title: String,
    val min: BigDecimal?,
    val percent: BigDecimal?
) : StateHolder, Parcelable {
    override fun getState(): JSObject {
            val js = JSObject(null as String?)
            js.putNonBlankString("title", title)
            // A null min or percent is passed on as is, so the nullable fields may be missing from
            // the produced state.
            js.putBigDecimalString("min", min)
            js.putBigDecimalString("percent", percent)
            return js
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * BigDecimal equals counts scale, so a min of 1.0 and a min of 1.00 make two Fee values
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fee) return false
        if (title != other.title) return false
        if (min != other.min) return false
        if (percent != other.percent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null field adds 0, so a Fee whose min is null and one whose min hashes to 0 can land
        // in the same bucket.
        result = 31 * result + (min?.hashCode() ?: 0)
        result = 31 * result + (percent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Fee(title=$title, min=$min, percent=$percent)"
    }

    /**
     * The parcel layout is title, then min, then percent, each BigDecimal as its toString form or
     * null, and the reading side must consume them in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(min?.toString())
        dest.writeString(percent?.toString())
    }

    companion object {
        /**
         * Casts kind 0 of ResponseParser to a typed function so getObjectOpt callers such as
         * TransferVector parsing get a Fee back.
         */
        @JvmField
        val PARSER = ResponseParser(0) as (JSObject) -> Fee

        @JvmField
        val CREATOR: Parcelable.Creator<Fee> = ParcelFactory(14) as Parcelable.Creator<Fee>
    }
}
