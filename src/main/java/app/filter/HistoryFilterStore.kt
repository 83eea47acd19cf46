package app.filter

import app.barcode.DateRange

/**
 * Keeps the payments history filter: the filter menu saves the period it confirms here
 * (FilterMenuBinding), as the older filter screen sets the payments main controller's historyFilter.
 * The payments component's main controller (auth.AuthClearer) is the one that keeps it.
 */
interface HistoryFilterStore {
    fun setFilter(filter: DateRange?)
}
