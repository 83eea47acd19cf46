/*
 * Handles clicks on the history filter screen, with kind choosing the action. Kinds 0–5 set the
 * owner's filter to none or a fixed period and then refresh the filter views. Kind 6 opens a range
 * calendar dialog, kind 7 applies the filter, and any other value closes the screen. Only kinds
 * 0–5 reach updateFilterViews; the others return early. owner.filter is the state shared with the
 * fragment.
 */
package app.transfers.history2

import android.os.Bundle
import android.view.View
import analytics4.BaseAnalyticsLogger
import app.analytics13.AwsAnalytics
import app.callscreen.CallScreenState
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.loader.WebStorageHolder
import analytics9.Params
import analytics9.TargetAnalyticData
import app.json.JSObject
import app.json.JsonUtils
import app.model.notice.HalfYearFilter
import app.model.notice.MonthFilter
import app.model.notice.PeriodSelectionUi
import app.model.notice.QuarterFilter
import app.model.notice.WeekFilter
import app.model.notice.YearFilter
import app.startup2.ComponentHolder
import app.transfers.confirm.HistoryHelper
import navigation.SelectFilterIntent as FilterSelectedIntent
import ui.rangecalendar.RangeCalendarDialogFragment

/**
 * kind is fixed when the listener is created, so each button gets its own instance.
 */
internal class HistoryFilterClickListener(
    private val owner: HistoryFilterFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.filter = null
            1 -> owner.filter = WeekFilter
            2 -> owner.filter = MonthFilter
            3 -> owner.filter = QuarterFilter
            4 -> owner.filter = HalfYearFilter
            5 -> owner.filter = YearFilter
            6 -> {
                val periodKeys = HistoryFilterFragment.periodKeys
                // Reads calendarConfig from the mini-app config named by a string resource; if any
                // step yields null, it falls back to a JSObject built from a null string.
                val calendarJson = ComponentHolder.getComponent().getAppConfig()
                    .getMiniAppConfig(owner.getString(R.string.user_profile_mini_app))
                    ?.let(JsonUtils::wrapJson)
                    ?.getJSObjectOpt("calendarConfig")
                    ?: JSObject(null as String?)

                // The config becomes a UI model that the dialog receives under
                // "request_settings_key".
                val selection = PeriodSelectionUi.CREATOR(calendarJson) as PeriodSelectionUi
                val request = selection.toUiModel()

                // Shows the range calendar as a dialog on the child back stack.
                val fragment = RangeCalendarDialogFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable("request_settings_key", request)
                }
                // Added with no container and a null tag on the child manager, and put on the back
                // stack so that Back dismisses it.
                owner.childFragmentManager.beginTransaction()
                    .add(fragment, null)
                    .addToBackStack("kz.garroro.mobile.calendar.view.RangeCalendarDialog#transactionTag")
                    .commit()
                return
            }
            7 -> {
                // With no period picked, the default comes from transfersHistorySelectedFilter in
                // historyConfig; if that value is missing or HistoryHelper cannot parse it,
                // MonthFilter is used.
                if (owner.filter == null) {
                    val historyConfig = ComponentHolder.getComponent().miniAppConfigSource as WebStorageHolder
                    owner.filter = HistoryHelper.parsePeriod(
                        (historyConfig.configManager as AppConfigManager).getMiniAppConfig(historyConfig.miniappUid as String)
                            ?.optJSONObject("historyConfig")
                            ?.optString("transfersHistorySelectedFilter")
                    ) ?: MonthFilter
                }

                // Logs the selection with the filter title under "date" to the two named analytics
                // loggers.
                owner.filter?.let { filter ->
                    val pairs = arrayOf(kotlin.Pair("date", filter.getTitle()))
                    val tracker: BaseAnalyticsLogger = CallScreenState(
                        ComponentHolder.getComponent().thirdDependency as AnalyticsTracker,
                        ComponentHolder.getComponent().secondDependency as AwsAnalytics,
                        TargetAnalyticData()
                    )
                    tracker.logToAllSystems(
                        eventName = "transfers_history_filter_select",
                        params = Params(*pairs).toBundle(),
                        availableLoggers = listOf("amplitude", "aws")
                    )
                }

                // Sends the chosen filter to the view model; this path does not refresh the filter
                // views.
                owner.viewModel.value.handleIntent(FilterSelectedIntent(owner.filter))
                return
            }
            else -> {
                val periodKeys = HistoryFilterFragment.periodKeys
                // Any kind outside 0–7 closes this fragment by popping the parent back stack.
                owner.parentFragmentManager.popBackStack()
                return
            }
        }

        // Reached only for kinds 0–5.
        owner.updateFilterViews()
    }
}
