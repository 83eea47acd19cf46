/*
 * Receives the date range picked in a calendar dialog and passes it to the period filter
 * fragment's view model as a Period filter. Request type 0 reads a RangeCalendarArgs result and
 * accepts only a DateRangeResult. Any other type reads a CalendarResult, accepts only
 * RangeSelected, and also logs the new filter's title to analytics. Each branch then pops its own
 * calendar dialog transaction off the child back stack, whether or not a range was accepted.
 */
package app.transfers.history2

import analytics4.BaseAnalyticsLogger
import analytics9.Params
import analytics9.TargetAnalyticData
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.callscreen.CallScreenState
import app.model.notice.Period
import app.model15.DateRangeResult
import app.model15.RangeCalendarArgs
import app.startup2.ComponentHolder
import calendar.CalendarResult
import calendar.RangeSelected
import navigation.SelectFilterIntent

class FilterResultListener(
    private val fragment: PeriodFilterFragment,
    private val requestType: Int
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (requestType) {
            0 -> {
                val dateRangeResult =
                    bundle.getParcelable<RangeCalendarArgs>("kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey")
                if (dateRangeResult is DateRangeResult) {
                    fragment.viewModel.value.handleIntent(
                        SelectFilterIntent(Period(dateRangeResult.startDate, dateRangeResult.endDate))
                    )
                }
                // Flag 1 is the inclusive pop, so the dialog's own transaction is removed along
                // with any pushed after it.
                fragment.childFragmentManager.popBackStack("kz.garroro.mobile.calendar.view.RangeCalendarDialog#transactionTag", 1)
            }
            else -> {
                val dateRangeResult =
                    bundle.getParcelable<CalendarResult>("kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey")
                // Dates are read through .time here before the Period is built, unlike the branch
                // above, which passes them directly.
                if (dateRangeResult is RangeSelected) {
                    val viewModel = fragment.viewModel
                    viewModel.value.handleIntent(
                        SelectFilterIntent(Period(dateRangeResult.startDate.time, dateRangeResult.endDate.time))
                    )

                    // The title is read back from the view model after the intent, so the log
                    // reflects whatever filter it holds at that point; a null filter or title
                    // skips logging.
                    viewModel.value.filter?.title?.let {
                        val params = Params("date" to it)
                        val component = ComponentHolder.getComponent()
                        val secondComponent = ComponentHolder.getComponent()
                        val logger: BaseAnalyticsLogger = CallScreenState(
                            component.thirdDependency as AnalyticsTracker,
                            secondComponent.secondDependency as AwsAnalytics,
                            TargetAnalyticData()
                        )
                        logger.logToAllSystems(
                            "transfers_history_filter_select",
                            params.toBundle(),
                            listOf("amplitude", "aws")
                        )
                    }
                }
                fragment.childFragmentManager.popBackStack("kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag", 1)
            }
        }
    }
}
