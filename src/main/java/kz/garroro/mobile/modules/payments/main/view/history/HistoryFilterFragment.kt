/*
 * Shows the payment history filter screen, where the user picks one preset range or a custom
 * period and then applies it. The chosen HistoryFilter lives in one nullable field. That field is
 * read from saved state or creation arguments, changed by the selection callbacks and the reset
 * menu item, and written back on save. Every change runs setCheckedItem, which redraws the check
 * marks and rebuilds the options menu so reset shows only while a filter is set. Applying a filter
 * and asking for a custom period are handed to PaymentMainFlow, and the fragment never closes
 * itself.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsMainHistoryFilterFragmentBinding
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.trimTime
import kz.garroro.mobile.utils.isCurrentYear

class HistoryFilterFragment : BaseFragment(), HistoryFilterFragmentAct {

    /**
     * Resolved through the delegate and nullable; every flow call below uses ?. so it does nothing
     * when no PaymentMainFlow is found.
     */
    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    private lateinit var binding: PaymentsMainHistoryFilterFragmentBinding
    /**
     * Null means no filter is chosen; it is passed to the flow as is on apply.
     */
    private var filter: HistoryFilter? = null

    override val title: String
        get() {
            return getString(R.string.payment_history_filter_page_title)
        }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // Saved state wins over arguments, so after recreation the user's pending choice is
        // restored instead of the filter the screen was opened with.
        this.filter = (state ?: arguments)?.getParcelable<Parcelable>(EXTRA_FILTER) as HistoryFilter?

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        this.baseActivity?.clearFlagSecure()

        this.binding = PaymentsMainHistoryFilterFragmentBinding.inflate(inflater, container, false)
        this.binding.act = this

        this.baseActivity?.showCloseNavigation()

        // Only a Period filter fills the period row. The year suffix is chosen from the start date
        // alone, and when both days are equal after trimTime it shows one date instead of a range.
        this.filter.let { filter ->
            if (filter is HistoryFilter.Period) {
                this.binding.periodLabel.visibility = View.VISIBLE
                this.binding.periodText.text = if (filter.startDate.trimTime() == filter.endDate.trimTime()) {
                    if (filter.startDate.isCurrentYear()) {
                        filter.startDate.format("d MMMM")
                    } else {
                        filter.startDate.format("d MMMM ’yy")
                    }
                } else {
                    if (filter.startDate.isCurrentYear()) {
                        filter.startDate.format("d MMMM") + " - " + filter.endDate.format("d MMMM")
                    } else {
                        filter.startDate.format("d MMMM ’yy") + " - " + filter.endDate.format("d MMMM ’yy")
                    }
                }
                this.binding.periodCheck.visibility = View.VISIBLE
                this.binding.periodArrowImage.visibility = View.GONE
            }
        }

        // Must run after inflation because setCheckedItem writes to binding.
        setCheckedItem()

        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        this.baseActivity?.hideCloseNavigation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(EXTRA_FILTER, this.filter as Parcelable?)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.payments_main_history_filter_menu, menu)

        // The menu is rebuilt by invalidateOptionsMenu in setCheckedItem, so this visibility
        // follows every filter change.
        menu.findItem(R.id.filter_reset).isVisible = this.filter != null

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Clears the choice locally only; nothing reaches the flow until apply.
            R.id.filter_reset -> {
                this.filter = null
                setCheckedItem()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onSelectWeek() {
        this.filter = HistoryFilter.Week
        setCheckedItem()
    }

    override fun onSelectMonth() {
        this.filter = HistoryFilter.Month
        setCheckedItem()
    }

    override fun onSelectQuarter() {
        this.filter = HistoryFilter.Quarter
        setCheckedItem()
    }

    override fun onSelectHalfYear() {
        this.filter = HistoryFilter.HalfYear
        setCheckedItem()
    }

    override fun onSelectYear() {
        this.filter = HistoryFilter.Year
        setCheckedItem()
    }

    /**
     * Leaves the local filter untouched; choosing the dates is up to the flow.
     */
    override fun onWillSelectPeriod() {
        this.flow?.onWillSelectPeriod()
    }

    override fun onApplyFilter() {
        this.flow?.onFilterSelected(this.filter)
    }

    /**
     * At most one check ends up on, matching the filter's type; with null they are all off.
     */
    private fun setCheckedItem() {
        this.binding.weekCheck.isChecked = this.filter is HistoryFilter.Week
        this.binding.monthCheck.isChecked = this.filter is HistoryFilter.Month
        this.binding.quarterCheck.isChecked = this.filter is HistoryFilter.Quarter
        this.binding.halfYearCheck.isChecked = this.filter is HistoryFilter.HalfYear
        this.binding.yearCheck.isChecked = this.filter is HistoryFilter.Year
        this.binding.periodCheck.isChecked = this.filter is HistoryFilter.Period
        this.baseActivity?.invalidateOptionsMenu()
    }

    companion object {
        private const val EXTRA_FILTER = "kz.garroro.mobile.HistoryFilterFragment#Filter"

        /**
         * A null filter opens the screen with nothing selected and the reset item hidden.
         */
        fun create(filter: HistoryFilter?): HistoryFilterFragment {
            return HistoryFilterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_FILTER, filter as Parcelable?)
                }
            }
        }
    }
}
