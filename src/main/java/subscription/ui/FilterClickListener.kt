/*
 * Handles a click on a history control of TransfersHomeFragment. With kind 0 it asks the
 * fragment's flow to open the history search screen. Any other kind opens a filter fragment in the
 * child fragment manager, choosing PeriodFilterFragment or HistoryFilterFragment by whether a
 * feature named FeatureDsCalendar is enabled. Either filter fragment gets the history view model's
 * current filter as its argument and is pushed onto the back stack under a fixed name.
 * HistoryStateObserver later pops that same name when a filter update arrives.
 */
package subscription.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.transfers.history2.HistoryFilterFragment
import app.transfers.history2.PeriodFilterFragment
import app.model4.Feature
import app.startup2.ComponentHolder
import app.feature.support.SupportHolder
import utils.ViewUtils

/** Opens the history search (kind 0) or the history filter (any other kind). */
class FilterClickListener(
    private val fragment: TransfersHomeFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // If the fragment has no flow, getFlow1 returns null and the click does nothing.
                val flow = fragment.getFlow1()
                flow?.navigateToHistorySearchFragmentRedesign()
            }
            else -> {
                val childFragmentManager = fragment.childFragmentManager
                val transaction = childFragmentManager.beginTransaction()
                // A null list, or one with no feature of that name, leaves calendarFeature null,
                // and that null is what ViewUtils.isEnabled receives.
                val list = (ComponentHolder.getDependencies().featureProvider as SupportHolder).loadList()
                var calendarFeature: Feature? = null
                if (list != null) {
                    calendarFeature = list.firstOrNull { (it as Feature).name == "FeatureDsCalendar" } as Feature?
                }
                // The calendar feature switches to the period-based filter screen
                if (ViewUtils.isEnabled(calendarFeature)) {
                    // The back stack name matches the tag used in add and the name that
                    // HistoryStateObserver pops inclusively, so all three must stay in step.
                    transaction.addToBackStack("kz.garroro.obnolio#HistoryFilterFragment")
                    val filter = fragment.getHistoryViewModel().filter
                    val filterFragment: Fragment = PeriodFilterFragment()
                    filterFragment.arguments = bundleOf(
                        Pair("kz.garroro.mobile.transfers.main.view.history.HistoryFilterFragment#Filter", filter)
                    )
                    transaction.add(filterFragment, "kz.garroro.obnolio#HistoryFilterFragment")
                } else {
                    transaction.addToBackStack("kz.garroro.obnolio#HistoryFilterFragment")
                    val filter = fragment.getHistoryViewModel().filter
                    val filterFragment: Fragment = HistoryFilterFragment()
                    filterFragment.arguments = bundleOf(
                        Pair("kz.garroro.mobile.transfers.main.view.history.HistoryFilterFragment#Filter", filter)
                    )
                    transaction.add(filterFragment, "kz.garroro.obnolio#HistoryFilterFragment")
                }
                // commit schedules the transaction instead of running it at once, so the filter
                // fragment appears on a later frame.
                transaction.commit()
            }
        }
    }
}
