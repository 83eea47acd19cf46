/*
 * Event carrying the chosen history Period, or null when none is chosen. Equality and hash depend
 * only on that period, and a null period hashes to zero.
 */
package history2

class HistoryFilterSelected(val historyFilter: Period?) : Cancellable() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryFilterSelected) return false

        if (historyFilter != other.historyFilter) return false

        return true
    }

    override fun hashCode(): Int {
        return historyFilter?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FilterSelected(historyFilter=$historyFilter)"
    }


}
