/*
 * Lets the user pick a transfer history filter (week, month, quarter, half year, year or a custom
 * period) and sends it back to the caller as a fragment result. The current choice is kept in the
 * single filter field, which is restored from saved state or the creation arguments. Each
 * selection handler replaces the field and calls setCheckedItem, which syncs the checkboxes and
 * refreshes the options menu so that the reset item is shown only while a filter is set. The
 * result is normally sent from onApplyFilter. A period chosen in the dialog is sent at once
 * through PeriodFilterCallback.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import kz.garroro.mobile.R
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersMainHistoryFilterFragmentBinding
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilter
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilterResult
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.PeriodFilterResult
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.isCurrentYear
import kz.garroro.mobile.utils.trimTime

class HistoryFilterFragment : ResultFragment<HistoryFilterResult>(), HistoryFilterFragmentAct {

    override val flow: TransferFlow? by Flow.FlowDelegate(TransferFlow::class.java)

    private lateinit var binding: TransfersMainHistoryFilterFragmentBinding
    /**
     * Null means no filter is set. Reset returns the field to null, and onApplyFilter sends null
     * unchanged.
     */
    private var filter: HistoryFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the arguments, so a selection made before a
        // configuration change survives it. If neither is present, filter stays null.
        filter = (savedInstanceState ?: arguments)?.getParcelable(ARG_FILTER)
        // Without this call onCreateOptionsMenu never runs, and the reset item cannot be shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransfersMainHistoryFilterFragmentBinding.inflate(inflater, container, false).also {
            it.act = this
        }

        // Set close navigator instead of back button
        baseActivity?.showCloseNavigation()

        // Period label
        (filter as? HistoryFilter.Period)?.let {
            binding.periodLabel.isVisible = true
            // Start and end are compared with the time removed, so a period within one day shows
            // as a single date. Whether the apostrophe and two-digit year suffix is added depends
            // only on startDate. A range that ends in a different year therefore uses the start
            // date's check for both ends.
            binding.periodText.text = if (it.startDate.trimTime() == it.endDate.trimTime()) {
                val formatPattern = if (it.startDate.isCurrentYear()) "d MMMM" else "d MMMM \u2019yy"
                it.startDate.format(formatPattern, LocaleManager.locale)
            } else {
                if (it.startDate.isCurrentYear()) {
                    it.startDate.format("d MMMM", LocaleManager.locale) +
                            " - " + it.endDate.format("d MMMM", LocaleManager.locale)
                } else {
                    it.startDate.format("d MMMM \u2019yy", LocaleManager.locale) +
                            " - " + it.endDate.format("d MMMM \u2019yy", LocaleManager.locale)
                }

            }

            // These visibility changes are made only when the screen opens with a Period filter.
            // Later selections change only isChecked, so the label stays visible and the arrow
            // stays hidden.
            binding.periodCheck.isVisible = true
            binding.periodArrowImage.isVisible = false
        }

        // Set initial checked item
        setCheckedItem()

        return binding.root
    }

    override fun onDestroyView() {
        // Disable close navigator
        super.onDestroyView()
        // This reverses showCloseNavigation from onCreateView, so the close navigator does not
        // remain on the next screen.
        baseActivity?.hideCloseNavigation()
    }

    override val title get() = getString(R.string.transfer_history_filter_page_title)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The field is stored under the same key as the creation argument, so onCreate restores it
        // the same way from either source.
        outState.putParcelable(ARG_FILTER, filter)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.transfers_main_history_filter_menu, menu)
        // setCheckedItem invalidates the menu, so this runs again after every selection or reset
        // and keeps the reset item in step with filter.
        menu.findItem(R.id.filter_reset).isVisible = filter != null
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.filter_reset -> {
                // Remove filter
                filter = null
                // Set initial checked item
                setCheckedItem()
                // Returning true marks the menu event as handled, so it is not passed on.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    //region HistoryFilterFragmentAct

    override fun onSelectWeek() {
        filter = HistoryFilter.Week
        setCheckedItem()
    }

    override fun onSelectMonth() {
        filter = HistoryFilter.Month
        setCheckedItem()
    }

    override fun onSelectQuarter() {
        filter = HistoryFilter.Quarter
        setCheckedItem()
    }

    override fun onSelectHalfYear() {
        filter = HistoryFilter.HalfYear
        setCheckedItem()
    }

    override fun onSelectYear() {
        filter = HistoryFilter.Year
        setCheckedItem()
    }

    override fun onWillSelectPeriod() {
        // The period is chosen in a separate dialog. The result arrives in PeriodFilterCallback
        // and does not set filter here.
        pushDialogForResult(PeriodFilterDialog(), PeriodFilterCallback(actor))
    }

    override fun onApplyFilter() {
        // The current filter is sent as it is, including null when nothing was selected or after a
        // reset.
        fireFragmentResult(HistoryFilterResult.FilterSelected(filter))
    }

    //endregion HistoryFilterFragmentAct

    //region Utils

    private fun setCheckedItem() {
        // Reset checks
        binding.weekCheck.isChecked = filter is HistoryFilter.Week
        binding.monthCheck.isChecked = filter is HistoryFilter.Month
        binding.quarterCheck.isChecked = filter is HistoryFilter.Quarter
        binding.halfYearCheck.isChecked = filter is HistoryFilter.HalfYear
        binding.yearCheck.isChecked = filter is HistoryFilter.Year
        // Each box tests only the type, so at most one is checked and none is checked when filter
        // is null. Any Period value checks the period box, whatever its dates.
        binding.periodCheck.isChecked = filter is HistoryFilter.Period
        // Set reset menu item visibility
        baseActivity?.invalidateOptionsMenu()
    }

    //endregion Utils

    // Filter period callback
    class PeriodFilterCallback(actor: Actor? = null) :
        FragmentResultCallback<HistoryFilterFragment, PeriodFilterResult>(actor) {
        /**
         * A period selected in the dialog skips the Apply step and is sent straight to the caller.
         * If the fragment is null, nothing is sent. Cancel leaves the current selection unchanged.
         */
        override fun onComplete(fragment: HistoryFilterFragment?, result: PeriodFilterResult) {
            when (result) {
                is PeriodFilterResult.FilterSelected ->
                    fragment?.fireFragmentResult(HistoryFilterResult.FilterSelected(result.historyFilter))
                PeriodFilterResult.Canceled -> {}
            }
        }
    }

    companion object {

        /**
         * This one key serves both the creation arguments and the saved instance state.
         */
        private const val ARG_FILTER = "kz.garroro.mobile.transfers.main.view.history.HistoryFilterFragment#Filter"

        /**
         * A null filter is stored as well, and onCreate then reads it back as null, which means no
         * filter.
         */
        fun create(filter: HistoryFilter?) =
            HistoryFilterFragment().apply {
                // Setup fragment arguments
                arguments = Bundle().apply {
                    putParcelable(ARG_FILTER, filter)
                }
            }

    }

}
