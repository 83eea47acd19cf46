/*
 * Models one category group in the payment history with its totals and a promo flag; FACTORY
 * builds it from JSON and it can travel through a Parcel. The Parcel constructor reads the eight
 * fields in the order writeToParcel writes them, and equals and hashCode cover the same eight
 * fields.
 */
package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.parcel10.ResultCreator
import java.math.BigDecimal

class HistoryGroupItem(
    val id: String,
    val iconUrl: String?,
    val title: String,
    val description: String?,
    val count: String,
    val amount: BigDecimal,
    val bonus: BigDecimal,
    val isPromo: Boolean
) : Parcelable {

    /**
     * id, title, count and both sums must be non-null here. The sums are parsed from their string
     * form, and isPromo is true only when the int is 1.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        iconUrl = parcel.readString(),
        title = parcel.readString()!!,
        description = parcel.readString(),
        count = parcel.readString()!!,
        amount = parcel.readString()!!.toBigDecimal(),
        bonus = parcel.readString()!!.toBigDecimal(),
        isPromo = parcel.readInt() == 1
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iconUrl)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(count)
        // Written as the BigDecimal's string, which keeps its scale, so 2.50 comes back as 2.50
        // and stays equal to the original.
        dest.writeString(amount.toString())
        dest.writeString(bonus.toString())
        dest.writeInt(if (isPromo) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryGroupItem) return false

        if (id != other.id) return false
        if (iconUrl != other.iconUrl) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (count != other.count) return false
        // Scale counts in BigDecimal equality, so amounts of 3.0 and 3.00 make two items unequal.
        if (amount != other.amount) return false
        if (bonus != other.bonus) return false
        if (isPromo != other.isPromo) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = 31 * hash + (iconUrl?.hashCode() ?: 0)
        hash = 31 * hash + title.hashCode()
        hash = 31 * hash + (description?.hashCode() ?: 0)
        hash = 31 * hash + count.hashCode()
        hash = 31 * hash + amount.hashCode()
        hash = 31 * hash + bonus.hashCode()
        hash = 31 * hash + isPromo.hashCode()

        return hash
    }

    override fun toString(): String = "HistoryGroupItem(id=$id, iconUrl=$iconUrl, title=$title, " +
            "description=$description, count=$count, amount=$amount, " +
            "bonus=$bonus, isPromo=$isPromo)"

    companion object {
        @JvmField
        val CREATOR = ResultCreator(27) as Parcelable.Creator<HistoryGroupItem>
        /**
         * The count comes from the subtitle key as plain text. title is optional in the JSON but
         * required here, so a missing title throws IllegalArgumentException; is_promo defaults to
         * false, and amount and bonus must be decimal text.
         */
        val FACTORY = ServiceFactory { root ->
            HistoryGroupItem(
                id = requireNotNull(root.requireString("id")),
                iconUrl = root.optString("icon"),
                title = requireNotNull(root.optString("title")),
                description = root.optString("description"),
                count = requireNotNull(root.requireString("subtitle")),
                amount = requireNotNull(root.requireString("amount")).toBigDecimal(),
                bonus = requireNotNull(root.requireString("bonus")).toBigDecimal(),
                isPromo = root.optBoolean("is_promo", false)
            )
        }
    }
}
