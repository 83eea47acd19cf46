/*
 * Bundles the overall bonus, amount and count of the payment history with its group list, and has
 * no Parcel or JSON support of its own. Equality and hashing cover all four fields, with the
 * groups compared element by element in order.
 */
package app.barcode

import java.math.BigDecimal

class HistoryGroupsInfo(
    val bonus: BigDecimal,
    val amount: BigDecimal,
    val count: String,
    val groups: List<HistoryGroupItem>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryGroupsInfo) return false

        if (bonus != other.bonus) return false
        if (amount != other.amount) return false
        if (count != other.count) return false
        if (groups != other.groups) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = bonus.hashCode()
        hash = 31 * hash + amount.hashCode()
        hash = 31 * hash + count.hashCode()
        hash = 31 * hash + groups.hashCode()

        return hash
    }

    override fun toString(): String =
        "HistoryGroupsInfo(bonus=$bonus, amount=$amount, count=$count, groups=$groups)"
}
