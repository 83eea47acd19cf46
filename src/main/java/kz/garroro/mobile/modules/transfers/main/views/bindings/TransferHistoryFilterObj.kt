/*
 * Builds the header text for the transfer history filter: the default description when there is no
 * filter, one date for a single-day period, otherwise a start-to-end range. Dates format with the
 * app's current locale.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import android.view.View

import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilter
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.isCurrentYear
import kz.garroro.mobile.utils.trimTime

class TransferHistoryFilterObj(private val filter: HistoryFilter?, private val defaultDescription: String) {

    val titleVisibility: Int
        get() = if (filter == null) View.GONE else View.VISIBLE

    val description: String
        get() {

            if (filter == null) {
                return defaultDescription
            }

            // Other filter kinds, and multi-day periods, fall through to the range formatting
            // below.
            when (filter) {
                is HistoryFilter.Period -> {
                    // A single-day period is shown as one date instead of a range
                    if (filter.startDate.trimTime() == filter.endDate.trimTime()) {
                        return if (filter.startDate.isCurrentYear()) filter.startDate.format("d MMMM", LocaleManager.locale) else filter.startDate.format("d MMMM \u2019yy", LocaleManager.locale)
                    }

                }
                else -> {}
            }

            // A filter missing either date falls back to the default text.
            val startDate = filter.startDate ?: return defaultDescription
            val endDate = filter.endDate ?: return defaultDescription
            // Only startDate decides on showing years: in the current year both ends use "d MMMM",
            // otherwise both ends add a two-digit year.
            return if (startDate.isCurrentYear()) startDate.format("d MMMM", LocaleManager.locale) + " - " + endDate.format("d MMMM", LocaleManager.locale) else startDate.format("d MMMM \u2019yy", LocaleManager.locale) + " - " + endDate.format("d MMMM \u2019yy", LocaleManager.locale)
        }
}
