package app.state

import app.barcode.DateRange

/**
 * Holds the date range chosen as the payments history filter; null means no filter.
 */
class DateRangeHolder {
    var dateRange: DateRange? = null

    /** [dateRange] under the name the payments main flow reads it by. */
    val filter: DateRange? get() = dateRange

    fun setItem(item: DateRange?) {
        dateRange = item
    }
}
