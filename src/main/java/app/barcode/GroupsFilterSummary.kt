/*
 * Carries the totals of a filtered history view: a count kept as the server's text and two
 * BigDecimal sums. Both sums travel through the Parcel as their string form and are parsed back,
 * so their scale survives the round trip.
 */
package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.parcel10.ResultCreator
import java.math.BigDecimal

class GroupsFilterSummary(
    val count: String,
    val amount: BigDecimal,
    val bonus: BigDecimal
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!.toBigDecimal(),
        parcel.readString()!!.toBigDecimal()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(count)
        dest.writeString(amount.toString())
        dest.writeString(bonus.toString())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupsFilterSummary) return false

        if (count != other.count) return false
        // BigDecimal equality counts scale, so amounts of 5.0 and 5.00 make two summaries unequal.
        if (amount != other.amount) return false
        if (bonus != other.bonus) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = count.hashCode()
        hash = 31 * hash + amount.hashCode()
        hash = 31 * hash + bonus.hashCode()

        return hash
    }

    override fun toString(): String =
        "GroupsFilterSummary(count=$count, amount=$amount, bonus=$bonus)"

    companion object {
        @JvmField
        val CREATOR = ResultCreator(19) as Parcelable.Creator<GroupsFilterSummary>
        /**
         * Reads count, amount and bonus from required keys, and the two sums must be valid decimal
         * text.
         */
        val FACTORY = ServiceFactory { root ->
            GroupsFilterSummary(
                root.requireString("count"),
                requireNotNull(root.requireString("amount")).toBigDecimal(),
                requireNotNull(root.requireString("bonus")).toBigDecimal()
            )
        }
    }
}
