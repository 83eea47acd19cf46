/*
 * Turns an optional HistoryFilter into display values for the filter summary row: title
 * visibility, description text and its color. Each getter recomputes from the filter on every
 * access and reads strings and colors through App.context, with null standing for no filter.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.view.View
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.trimTime
import kz.garroro.mobile.utils.isCurrentYear

class HistoryFilterItemObj(
    private val filter: HistoryFilter?,
) {

    val titleVisibility: Int
        get() {
            return if (this.filter == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    /**
     * Null gives the prompt string and a one-day Period gives one date. Anything else gives a
     * start-to-end range, with the year shown on both ends only when the start date falls outside
     * the current year.
     */
    val description: String
        get() {
            return this.filter.let { filter ->
                if (filter == null) {
                    App.context.getString(R.string.payments_main_history_filter_set)
                } else {
                    if (filter is HistoryFilter.Period && filter.startDate.trimTime() == filter.endDate.trimTime()) {
                        if (filter.startDate.isCurrentYear()) {
                            filter.startDate.format("d MMMM")
                        } else {
                            filter.startDate.format("d MMMM ’yy")
                        }
                    } else {
                        // Non-Period filters reach this branch too, so they need both startDate
                        // and endDate set, since !! throws on null.
                        if (filter.startDate!!.isCurrentYear()) {
                            filter.startDate!!.format("d MMMM") + " - " + filter.endDate!!.format("d MMMM")
                        } else {
                            filter.startDate!!.format("d MMMM ’yy") + " - " + filter.endDate!!.format("d MMMM ’yy")
                        }
                    }
                }
            }
        }

    val descriptionColor: Int
        get() {
            return this.filter.let { filter ->
                if (filter == null) {
                    ContextCompat.getColor(App.context, R.color.textColorHint)
                } else {
                    ContextCompat.getColor(App.context, R.color.textColorPrimary)
                }
            }
        }
}
