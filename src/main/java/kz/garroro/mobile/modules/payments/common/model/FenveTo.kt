/*
 * A priced item with an id, label, description, amount and a quantity bounded by maxQuantity,
 * converted to and from a JSObject and written to and read from an Android Parcel. READER builds
 * it from JSON, and toJSObject writes the same six keys back, so its output can be read again by
 * READER. For the Parcel, writeToParcel and CREATOR must keep the same field order: four strings,
 * then quantity and maxQuantity as ints.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class FenveTo(
    val id: String,
    val label: String,
    val description: String,
    val amount: BigDecimal,
    val quantity: Int = 0,
    val maxQuantity: Int
) : JSConvertible, KParcelable {

    companion object {
        /**
         * id, label, description and maxQuantity use required getters, while amount and quantity
         * fall back to defaults. For example,
         * {"id":"a","label":"b","description":"c","maxQuantity":5} yields amount 0 and quantity 0.
         */
        val READER: (JSObject) -> FenveTo = { obj ->
            FenveTo(
                id = obj.getString("id"),
                label = obj.getString("label"),
                description = obj.getString("description"),
                amount = obj.getBigDecimalOpt("amount") ?: BigDecimal.ZERO,
                quantity = obj.getIntOpt("quantity") ?: 0,
                maxQuantity = obj.getInt("maxQuantity")
            )
        }

        // Reads fields in the same order as writeToParcel; amount is stored as its string form.
        @JvmField
        val CREATOR: Parcelable.Creator<FenveTo> = object : Parcelable.Creator<FenveTo> {
            override fun createFromParcel(source: Parcel): FenveTo {
                // A null string from the parcel throws here rather than producing an item with a
                // missing non-null field.
                val id = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val label = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val description = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val amount = source.readString() ?: throw IllegalStateException("Expected String, got null")
                // The BigDecimal string constructor parses what toString wrote, and the two
                // readInt calls fill quantity and then maxQuantity by argument order.
                return FenveTo(
                    id,
                    label,
                    description,
                    BigDecimal(amount),
                    source.readInt(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<FenveTo?> = arrayOfNulls(size)
        }
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("id", id)
            putString("label", label)
            putString("description", description)
            putBigDecimal("amount", amount)
            putInt("quantity", quantity)
            putInt("maxQuantity", maxQuantity)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)
        dest.writeString(description)
        // Writing the string keeps both value and scale, so 1.50 reads back as 1.50 rather than
        // 1.5.
        dest.writeString(amount.toString())
        dest.writeInt(quantity)
        dest.writeInt(maxQuantity)
    }
}
