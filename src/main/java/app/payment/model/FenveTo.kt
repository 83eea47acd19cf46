/*
 * Holds one selectable ticket entry (id, label, description, price, chosen quantity and maximum
 * quantity) that is shown as a list item and travels between components as JSON or a Parcel.
 * getState writes the six fields to JSON, and fenveToFactory reads them back with defaults for
 * missing keys. writeToParcel and CREATOR must keep the same field order. equals and hashCode
 * cover the six constructor fields but not uuid, and withQuantity gives a changed copy rather than
 * changing the entry.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.holder3.LayoutItem as SelectionCriteria
import app.json.JsonConvertible
import app.json.JsonObjectBuilder
import java.math.BigDecimal
import java.util.UUID

/**
 * Selectable ticket entry with a quantity.
 */
class FenveTo(
    val id: String,
    val label: String,
    val description: String,
    val amount: BigDecimal,
    val quantity: Int,
    val maxQuantity: Int
) : JsonConvertible, Parcelable, SelectionCriteria {

    override val layoutId: Int
        get() = R.layout.item_ticket_select
    /**
     * Set to a new random value for each instance, including every copy from withQuantity and
     * every instance rebuilt from a Parcel or JSON. Two entries can therefore be equal while
     * having different uuids.
     */
    override val uuid: String = UUID.randomUUID().toString()

    /**
     * [amount] and [quantity] under the names the newer payment flow totals tickets by (price times
     * count; the older ParameterController.extensionAmount adds amount times quantity).
     */
    val price: BigDecimal
        get() = amount

    val count: Int
        get() = quantity

    /**
     * Compares amount with BigDecimal.equals, which also checks scale, so an amount of 1.0 and one
     * of 1.00 make two entries unequal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is FenveTo -> false
        id != other.id -> false
        label != other.label -> false
        description != other.description -> false
        amount != other.amount -> false
        quantity != other.quantity -> false
        maxQuantity != other.maxQuantity -> false
        else -> true
    }

    /**
     * Folds the same six fields, in the same order as equals, with the usual 31 multiplier, so
     * entries that are equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + maxQuantity.hashCode()
        return result
    }

    override fun toString(): String =
        "FenveTo(id=$id, label=$label, description=$description, amount=$amount, quantity=$quantity, maxQuantity=$maxQuantity)"

    override fun matches(criteria: SelectionCriteria): Boolean = super.matches(criteria)

    /**
     * The amount goes out as a string and the two counts as ints, so fenveToFactory can read them
     * back with getBigDecimalOrNull and getIntOrNull.
     */
    override fun getState(): JsonObjectBuilder = JsonObjectBuilder(null).apply {
        putNonBlankString("id", id)
        putNonBlankString("label", label)
        putNonBlankString("description", description)
        putBigDecimalString("amount", amount)
        putInt(quantity, "quantity")
        putInt(maxQuantity, "maxQuantity")
    }

    // region Parcelable
    override fun describeContents(): Int = 0

    /**
     * Writes three strings, the amount as its toString text, then two ints; CREATOR reads them in
     * exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)
        dest.writeString(description)
        dest.writeString(amount.toString())
        dest.writeInt(quantity)
        dest.writeInt(maxQuantity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FenveTo> = createParcel {
            // A null string read back becomes empty. Amount text that BigDecimal cannot parse,
            // such as an empty string, falls back to ZERO instead of throwing.
            FenveTo(
                id = parcel.readString().orEmpty(),
                label = parcel.readString().orEmpty(),
                description = parcel.readString().orEmpty(),
                amount = parcel.readString().orEmpty().let { amountStr ->
                    runCatching { BigDecimal(amountStr) }.getOrElse { BigDecimal.ZERO }
                },
                quantity = parcel.readInt(),
                maxQuantity = parcel.readInt()
            )
        }

        @JvmField
        val fenveToFactory: JsonComponentFactory<FenveTo> = { json ->
            with(json) {
                // Missing keys give an empty id, label or description, a ZERO amount, and 0 for
                // both quantity and maxQuantity.
                return@with FenveTo(
                    id = getStringOrNull(Simples.ID).orEmpty(),
                    label = getStringOrNull("label").orEmpty(),
                    description = getStringOrNull("description").orEmpty(),
                    amount = getBigDecimalOrNull(Simples.AMOUNT) ?: BigDecimal.ZERO,
                    quantity = getIntOrNull("quantity") ?: 0,
                    maxQuantity = getIntOrNull("maxQuantity") ?: 0
                )
            }
        }

        /** Returns a copy with the given quantity. */
        fun FenveTo.withQuantity(qty: Int): FenveTo =
            FenveTo(
                id = id,
                label = label,
                description = description,
                amount = amount,
                quantity = qty,
                maxQuantity = maxQuantity
            )
    }
    // endregion
}
