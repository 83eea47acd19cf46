/*
 * Holds a fee's optional label, its FeeDetails breakdown and three optional decimal amounts, and
 * carries them between JSON, Android parcels and value comparisons. READER builds it from a JSON
 * object and hands the nested "details" object to FeeDetails.READER. writeToParcel and CREATOR
 * must visit the fields in the same order, and the details are written inline by FeeDetails
 * itself.
 */
package app.category

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.account.model2.ParcelCreator
import java.math.BigDecimal

class Fee(val detailsLabel: String?,
          val details: FeeDetails,
          val fixedAmount: BigDecimal?,
          val min: BigDecimal?,
          val percent: BigDecimal?) : Parcelable {
    override fun describeContents(): Int  = 0
    /**
     * The field order here is the parcel format that CREATOR reads back, so reordering only one
     * side shifts every later field. The amounts go through Serializable, so a null amount comes
     * back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(detailsLabel)
        details.writeToParcel(dest, flags)
        dest.writeSerializable(fixedAmount)
        dest.writeSerializable(min)
        dest.writeSerializable(percent)
    }
    override fun toString()                 = "Fee(detailsLabel=$detailsLabel, details=$details, fixedAmount=$fixedAmount, min=$min, percent=$percent)"
    /**
     * Folds the fields with multiplier 31, and each null field counts as 0; with only details set,
     * hashing to h, the result is h * 31^3 = h * 29791.
     */
    override fun hashCode(): Int            = ((((((detailsLabel?.hashCode() ?: 0) * 31) + details.hashCode()) * 31) + (fixedAmount?.hashCode() ?: 0)) * 31 + (min?.hashCode() ?: 0)) * 31 + (percent?.hashCode() ?: 0)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fee) return false

        if (this.detailsLabel != other.detailsLabel) return false
        if (this.details != other.details) return false
        if (this.fixedAmount != other.fixedAmount) return false
        if (this.min != other.min) return false
        if (this.percent != other.percent) return false

        return true
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Fee>  = ParcelCreator {
            Fee(
                detailsLabel    = it.readString(),
                details         = FeeDetails.CREATOR.createFromParcel(it),
                fixedAmount     = it.readSerializable() as BigDecimal?,
                min             = it.readSerializable() as BigDecimal?,
                percent         = it.readSerializable() as BigDecimal?
            )
        }
        /**
         * Amounts arrive as strings and go through BigDecimal(String), which keeps the scale, so
         * "1.50" and "1.5" are unequal under equals. A null string leaves the amount null, and a
         * non-numeric string throws NumberFormatException.
         */
        @JvmField val READER: (JSObject) -> Fee         = {
            Fee(
                detailsLabel    = it.getStringOpt("detailsLabel"),
                details         = it.getObject("details", FeeDetails.READER),
                fixedAmount     = it.getStringOpt("fixedAmount")?.let { BigDecimal(it) },
                min             = it.getStringOpt("min")?.let { BigDecimal(it) },
                percent         = it.getStringOpt("percent")?.let { BigDecimal(it) }
            )
        }
    }
}
