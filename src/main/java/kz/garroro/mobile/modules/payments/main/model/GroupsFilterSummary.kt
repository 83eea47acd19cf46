/*
 * Holds a count, amount and bonus read from a JSON object via READER and passes them through
 * Android parcels, where all three are stored as strings.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class GroupsFilterSummary(
    val count: String,
    val amount: BigDecimal,
    val bonus: BigDecimal
) : KParcelable {

    companion object {
        val READER: JSObject.() -> GroupsFilterSummary = {
            GroupsFilterSummary(
                getString("count"),
                getBigDecimal("amount"),
                getBigDecimal("bonus")
            )
        }

        @Suppress("unused")
        val CREATOR = KParcelable.creator<GroupsFilterSummary> { with(it) {
            // Reads must follow the write order in writeToParcel: count, amount, bonus. A null
            // string throws IllegalStateException, and a non-numeric string makes toBigDecimal
            // throw NumberFormatException.
            GroupsFilterSummary(
                readString() ?: throw IllegalStateException("Expected String, got null"),
                (readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
                (readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal()
            )
        } }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(count)
        // Writing the BigDecimal as text lets the creator rebuild the same value with
        // toBigDecimal.
        dest.writeString(amount.toString())
        dest.writeString(bonus.toString())
    }
}
