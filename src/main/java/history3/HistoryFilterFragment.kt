/*
 * Shows a result dialog for picking a history filter, holding the current choice in filter. The
 * value is restored from saved state or arguments under one key and written back on save.
 * onCreateView inflates the rows and reveals only those whose option names appear in the flow's
 * configured list, or in a default list. It also labels the custom range row. A range picked in
 * RangeCalendarDialog arrives through a fragment result listener and replaces filter. After each
 * change, updateFilterChecks syncs the six check marks and invalidates the options menu, so the
 * reset action appears only while a filter is set.
 */
package history3

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.base5.ResultDialog
import app.di4.ComponentHolder
import app.flow.base.FlowDelegate
import app.screens.ScreenFactory
import app.util.date.DateUtils2
import app.binding2.TransfersItemBinding
import core.AppComponent
import app.call.status.UiHelpers
import history2.CustomPeriod
import history2.FilterOptionCompleted
import history2.FilterOptionIncoming
import history2.HalfYearPeriod
import history2.Period as HistoryFilter
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilterResult
import history2.QuarterPeriod
import history2.WeekPeriod
import historyui.TransferItem
import kz.garroro.mobile.calendar.view.RangeCalendarDialog
import kz.garroro.mobile.transfers.flow.TransferFlow
import java.util.Date

class HistoryFilterFragment : ResultDialog<HistoryFilterResult>(), TransferItem {

    /* =============================================================================================
     *                            F I E L D S  &  I N I T I A L I Z E R S
     * ============================================================================================*/

    /* --- Static ----------------------------------------------------------------------------- */

    private companion object {
        private const val KEY_FILTER: String = "kz.garroro.mobile.transfers.main.view.history.HistoryFilterFragment#Filter"

        /**
         * Default option names, used when the flow supplies no list; onCreateView maps each one to
         * a period with ScreenFactory.periodForName.
         */
        private val periodFilters: List<String> = listOf("week", "month", "quarter", "halfYear", "year", "period")
    }

    /* --- State ------------------------------------------------------------------------------ */

    lateinit var binding: TransfersItemBinding

    /* --- Runtime ---------------------------------------------------------------------------- */

    override val flow: TransferFlow? by FlowDelegate(TransferFlow::class.java)
    /**
     * Null means no filter; otherwise its type decides which single row is checked.
     */
    internal var filter: HistoryFilter? = null


    /* =============================================================================================
     *                                      P U B L I C  API
     * ============================================================================================*/

    /* --- Lifecycle -------------------------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, so a filter picked before a configuration change
        // survives instead of reverting to the initial one; with neither bundle, the filter stays
        // null.
        filter = (savedInstanceState ?: arguments)?.getParcelable(KEY_FILTER)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate<TransfersItemBinding>(inflater, R.layout.transfers_item, container, false).also {
            it.item = this
        }

        // Bound here and unbound in onDestroyView, so the binding follows the view's lifetime.
        this.findParentHostFragment()?.bindHost()

        (filter as? CustomPeriod)?.also {
            binding.titleThird.isVisible = true
            // Comparing start of day treats two times on the same date as a single day, which
            // shows one date. A range shows "start - end". When isSameYear on the start date is
            // false, a year suffix is added to both ends; for example, a range within that year
            // gives the "d MMMM - d MMMM" form.
            val formattedString: String = if (DateUtils2.startOfDay(it.startDate) == DateUtils2.startOfDay(it.endDate)) {
                if (DateUtils2.isSameYear(it.startDate)) {
                    DateUtils2.formatDateWithLocale(it.startDate, "d MMMM", (ComponentHolder.get().appComponent as AppComponent).localeProvider().currentLocale())
                } else {
                    DateUtils2.formatDateWithLocale(it.startDate, "d MMMM ’yy", (ComponentHolder.get().appComponent as AppComponent).localeProvider().currentLocale())
                }
            } else if (DateUtils2.isSameYear(it.startDate)) {
                "${DateUtils2.formatDateWithLocale(it.startDate, "d MMMM", (ComponentHolder.get().appComponent as AppComponent).localeProvider().currentLocale())} - ${DateUtils2.formatDateWithLocale(it.endDate, "d MMMM", (ComponentHolder.get().appComponent as AppComponent).localeProvider().currentLocale())}"
            } else {
                "${DateUtils2.formatDateWithLocale(it.startDate, "d MMMM ’yy", (ComponentHolder.get().appComponent as AppComponent).localeProvider().currentLocale())} - ${DateUtils2.formatDateWithLocale(it.endDate, "d MMMM ’yy", (ComponentHolder.get().appComponent as AppComponent).localeProvider().currentLocale())}"
            }

            // The custom row shows its subtitle and check, with the icon hidden, only when the
            // current filter is already a custom range.
            binding.subtitleThird.text = formattedString
            binding.checkThird.isVisible = true
            binding.iconThird.isVisible = false
        }

        (flow?.transfersHistoryFilters ?: periodFilters).map(ScreenFactory::periodForName).forEach {
            when (it) {
                is HalfYearPeriod -> {
                    binding.layoutFirst.isVisible = true
                    binding.dividerFirst.isVisible = true
                }
                is FilterOptionIncoming -> {
                    binding.layoutSecond.isVisible = true
                    binding.dividerSecond.isVisible = true
                }
                is CustomPeriod -> {
                    binding.layoutThird.isVisible = true
                    binding.dividerThird.isVisible = true
                }
                is QuarterPeriod -> {
                    binding.layoutFourth.isVisible = true
                    binding.dividerFourth.isVisible = true
                }
                is WeekPeriod -> {
                    binding.layoutFifth.isVisible = true
                    binding.dividerFifth.isVisible = true
                }
                is FilterOptionCompleted -> {
                    binding.layoutSixth.isVisible = true
                    binding.dividerSixth.isVisible = true
                }
            }
        }

        // Runs here so the checks reflect a filter restored in onCreate before any user action.
        updateFilterChecks()

        // Registered on childFragmentManager with this fragment as lifecycle owner, so it receives
        // results sent by a calendar dialog shown as this fragment's child, while this fragment is
        // at least started.
        childFragmentManager.setFragmentResultListener("kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestKey", this) { _, result ->
            val startDate = result.getSerializable(RangeCalendarDialog.KEY_START_DATE) as? Date
            val endDate = result.getSerializable(RangeCalendarDialog.KEY_END_DATE) as? Date
            // A result missing either date, or holding a value that is not a Date, leaves the
            // filter unchanged.
            if (startDate != null && endDate != null) {
                filter = CustomPeriod(startDate, endDate)

                updateFilterChecks()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        this.findParentHostFragment()?.unbindHost()
    }

    /**
     * Reset clears the filter and refreshes the checks; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.actionReset) {
        filter = null
        updateFilterChecks()

        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.transfers_history_filter_menu, menu)

        // Re-evaluated after each change, because updateFilterChecks invalidates the options menu.
        menu.findItem(R.id.actionReset).isVisible = filter != null

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Writes the filter, possibly null, under the same key onCreate reads.
        outState.putParcelable(KEY_FILTER, filter)
    }

    override fun getTitle(): String = getString(R.string.transfers_history_filter_title)


    /* =============================================================================================
     *                                   P R I V A T E  API
     * ============================================================================================*/

    internal fun setFilterOrEmptyAndUpdateCheck() = updateFilterChecks()

    /**
     * At most one check is set because filter holds a single value, and a null filter clears all
     * six.
     */
    private fun updateFilterChecks() {
        binding.checkFirst.setChecked(filter is HalfYearPeriod)
        binding.checkSecond.setChecked(filter is FilterOptionIncoming)
        binding.checkThird.setChecked(filter is CustomPeriod)
        binding.checkFourth.setChecked(filter is QuarterPeriod)
        binding.checkFifth.setChecked(filter is WeekPeriod)
        binding.checkSixth.setChecked(filter is FilterOptionCompleted)

        baseActivity?.invalidateOptionsMenu()
    }
}
