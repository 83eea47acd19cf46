/*
 * Shows a row of checkboxes for choosing a history date filter, one checkbox per filter type.
 * onCreate reads the filter from saved state or arguments, bindFilterState mirrors it into the
 * checkboxes, and onSaveInstanceState writes it back. A Period filter also reveals the title, a
 * formatted date subtitle and the sixth checkbox. The reset menu item clears the filter, and its
 * visibility follows the filter because bindFilterState invalidates the options menu.
 */
package app.payments.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.barcode.DateRange
import app.model.notice.MonthFilter
import app.barcode.Period
import app.barcode.TodayFilter
import app.model.notice.WeekFilter
import app.model.notice.YearFilter
import app.barcode.YesterdayFilter
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import fragments.findParentHostFragment
import app.ui.binding4.CheckBoxRowBinding
import app.util.date.isSameYear
import app.util.date.startOfDay
import app.util.formatDate
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import payments.PaymentsSdk

class HistoryFilterFragment : BaseFragment(), BaseContet {

    override val title: String
        get() = getString(R.string.history_operations_filter)

    var filter: DateRange? = null
    private val flowDelegate = FlowDelegate(PaymentMainFlow::class.java)
    private lateinit var binding: CheckBoxRowBinding

    override val flow: PaymentMainFlow?
        get() = flowDelegate.delegate(this) as PaymentMainFlow?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over arguments, so a filter cleared by reset stays cleared
        // after recreation. With neither source present, the filter stays null.
        filter = if (savedInstanceState != null) {
            savedInstanceState.getParcelable(KEY_FILTER)
        } else {
            arguments?.getParcelable(KEY_FILTER)
        }

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.history_filter, menu)

        // Reset is offered only while some filter is set. This runs again after every
        // bindFilterState because that method invalidates the options menu.
        menu.findItem(R.id.actionReset).isVisible = filter != null

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionReset -> {
                // Clearing the filter and rebinding unchecks all six checkboxes and, through the
                // menu invalidation, hides this reset item.
                filter = null
                bindFilterState()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = CheckBoxRowBinding.inflate(inflater, container, false)
        binding.item = this
        // Paired with disableAutoScroll in onDestroyView. If there is no parent host, both calls
        // do nothing.
        findParentHostFragment()?.enableAutoScroll()

        // Copied into a local so the smart cast to Period holds, which the mutable property would
        // not allow.
        val filter = filter
        if (filter is Period) {
            with(binding) {
                titleView.isVisible = true

                val startDate = filter.startDate

                val endDate = filter.endDate

                // A single-day period shows one date, otherwise a range; the year is shown only outside the current year
                subtitleView.text = when {
                    // Days are compared at startOfDay, so a period that starts and ends on the
                    // same calendar day at different hours still shows a single date.
                    startDate.startOfDay() == endDate.startOfDay() -> when {
                        startDate.isSameYear() -> PaymentsSdk.getComponent().localeManager.formatDate(startDate, "d MMMM")

                        else -> PaymentsSdk.getComponent().localeManager.formatDate(startDate, "d MMMM \u2019yy")
                    }
                    // Only the start date's year is checked. A range that starts in the current
                    // year but ends in the next still omits the year on both ends.
                    startDate.isSameYear() ->
                        "${PaymentsSdk.getComponent().localeManager.formatDate(startDate, "d MMMM")} - " +
                                PaymentsSdk.getComponent().localeManager.formatDate(endDate, "d MMMM")
                    else ->
                        "${PaymentsSdk.getComponent().localeManager.formatDate(startDate, "d MMMM \u2019yy")} - " +
                                PaymentsSdk.getComponent().localeManager.formatDate(endDate, "d MMMM \u2019yy")
                }

                // Shown only for a Period filter, matching the Period check that bindFilterState
                // uses for this checkbox.
                sixthCheckBox.isVisible = true
                iconView.isVisible = false
            }
        }

        bindFilterState()

        // When the child period dialog posts a result under this key, the checkboxes are re-synced
        // from the current filter. The listener is bound to this fragment's lifecycle.
        childFragmentManager.setFragmentResultListener(
                "kz.garroro.mobile.payments.main.view.history.calendar.PeriodFilterDialog#requestKey",
                this
        ) { _, _ ->
            bindFilterState()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        findParentHostFragment()?.disableAutoScroll()
    }

    /**
     * Each checkbox is checked when the filter is an instance of its type. A null filter unchecks
     * all six.
     */
    fun bindFilterState() {
        binding.firstCheckBox.isChecked = filter is MonthFilter
        binding.secondCheckBox.isChecked = filter is WeekFilter
        binding.thirdCheckBox.isChecked = filter is TodayFilter
        binding.fourthCheckBox.isChecked = filter is YearFilter
        binding.fifthCheckBox.isChecked = filter is YesterdayFilter
        binding.sixthCheckBox.isChecked = filter is Period

        baseActivity?.invalidateOptionsMenu()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current filter, including null after a reset, so onCreate restores it in
        // place of the arguments.
        outState.putParcelable(KEY_FILTER, filter)
    }

    companion object {
        private const val KEY_FILTER = "kz.garroro.mobile.HistoryFilterFragment#Filter"
    }
}
