package kz.garroro.mobile.modules.transfers.main.views.bindings

import android.view.View

import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilter
import kz.garroro.mobile.utils.Dates

class TransferHistoryFilterObj(private val filter: HistoryFilter?, private val defaultDescription: String) {

    /**
     * The title is shown only when a filter is set.
     */
    val titleVisibility: Int
        get() = if (filter == null) View.GONE else View.VISIBLE

    val description: String
        get() {

            if (filter == null) {
                return defaultDescription
            }

            // Only Period gets the single-day case; any other filter type uses the range format
            // below.
            when (filter) {
                is HistoryFilter.Period -> {
                    // A single-day period is shown as one date instead of a range
                    if (Dates.trimTime(filter.startDate) == Dates.trimTime(filter.endDate)) {
                        // The year is shown as 'yy only outside the current year, e.g. "5 March
                        // ’23".
                        return if (Dates.isCurrentYear(filter.startDate)) Dates.format(filter.startDate, "d MMMM", LocaleManager.getLocale()) else Dates.format(filter.startDate, "d MMMM \u2019yy", LocaleManager.getLocale())
                    }

                }
            }

            // The year format depends only on startDate, so a range ending next year hides its
            // year.
            return if (Dates.isCurrentYear(filter.startDate)) Dates.format(filter.startDate, "d MMMM", LocaleManager.getLocale()) + " - " + Dates.format(filter.endDate, "d MMMM", LocaleManager.getLocale()) else Dates.format(filter.startDate, "d MMMM \u2019yy", LocaleManager.getLocale()) + " - " + Dates.format(filter.endDate, "d MMMM \u2019yy", LocaleManager.getLocale())
        }
}
