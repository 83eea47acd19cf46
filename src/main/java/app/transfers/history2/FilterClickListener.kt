/*
 * Handles clicks in the period filter screen, branching on the action code fixed at construction.
 * Codes 3 to 6, and every code no other branch matches, store a preset filter on the fragment and
 * refresh its selection. Code 2 clears the filter and refreshes both the period text and the
 * selection, and code 1 closes the screen. Code 0 applies the choice: it fills in a missing filter
 * from the mini app's history config, logs the selection to analytics, then sends it to the
 * fragment's view model.
 */
package app.transfers.history2

import analytics4.BaseAnalyticsLogger
import analytics9.Params
import analytics9.TargetAnalyticData
import android.view.View
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.callscreen.CallScreenState
import app.loader.WebStorageHolder
import app.model.notice.HalfYearFilter
import app.model.notice.MonthFilter
import app.model.notice.QuarterFilter
import app.model.notice.WeekFilter
import app.model.notice.YearFilter
import app.startup2.ComponentHolder
import app.transfers.confirm.HistoryHelper
import navigation.SelectFilterIntent

class FilterClickListener(
    private val fragment: PeriodFilterFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The config default is read only when nothing was picked; a filter that was
                // picked is sent as it is.
                if (fragment.filter == null) {
                    val appConfig = ComponentHolder.getComponent().eleventhDependency as WebStorageHolder
                    val historyConfig = (appConfig.configManager as AppConfigManager)
                        .getMiniAppConfig(appConfig.miniappUid as String)?.optJSONObject("historyConfig")

                    // Without a configured default the month filter is applied
                    fragment.filter = HistoryHelper.parsePeriod(historyConfig?.optString("transfersHistorySelectedFilter")) ?: MonthFilter
                }
                // The selection is logged before the intent is sent, with the filter's title as
                // the date parameter, to both the amplitude and aws systems.
                fragment.filter?.run {
                    val params = Params("date" to title)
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
                fragment.viewModel.value.handleIntent(SelectFilterIntent(fragment.filter))
            }
            1 -> {
                // Pops the parent fragment manager's back stack, so the filter screen closes
                // without sending any intent.
                fragment.parentFragmentManager.popBackStack()
            }
            2 -> {
                // Clearing also refreshes the period text, which the preset branches leave alone.
                fragment.filter = null
                fragment.updatePeriodText()
                fragment.updateSelection()
            }
            3 -> {
                fragment.filter = WeekFilter
                fragment.updateSelection()
            }
            4 -> {
                fragment.filter = MonthFilter
                fragment.updateSelection()
            }
            5 -> {
                fragment.filter = QuarterFilter
                fragment.updateSelection()
            }
            6 -> {
                fragment.filter = HalfYearFilter
                fragment.updateSelection()
            }
            else -> {
                fragment.filter = YearFilter
                fragment.updateSelection()
            }
        }
    }
}
