/*
 * Binds a filter menu of period rows and a confirm button to a presenter, and routes every click
 * back through onItemClick. The constructor maps 17 views, hands the checkbox, text and image
 * views to the CheckBoxRowBinding base, and creates seven ActionClickListeners whose ids 1 to 7
 * select the branch in onItemClick. The first executeBindings pass, triggered by bit 2, attaches
 * those listeners to the rows. A period row sets the fragment's filter and redraws it, the custom
 * row opens a period dialog, and confirm logs the filter, stores it and pops the flow.
 */
package app.ui.binding4

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.analytics.events2.FilterAnalyticsLogger
import app.analytics.events3.AnalyticsEvent
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.barcode.AllTimePeriod
import app.barcode.MonthPeriod
import app.barcode.QuarterPeriod
import app.barcode.TodayPeriod
import app.barcode.WeekPeriod
import androidx.core.os.bundleOf
import checkedchange.ItemClickListener
import app.filter.HistoryFilterStore
import app.payments.history.FilterMenuPresenter
import app.payments.history.HistoryFilterFragment
import ui.click.ActionClickListener
import payments.PaymentsSdk
import kz.garroro.mobile.modules.payments.main.view.history.calendar.PeriodFilterDialog

class FilterMenuBinding : CheckBoxRowBinding, ItemClickListener {

    val allPeriodLayout: LinearLayout
    val todayLayout: LinearLayout
    val weekLayout: LinearLayout
    val monthLayout: LinearLayout
    val quarterLayout: LinearLayout
    val customPeriodLayout: LinearLayout
    val confirmButton: Button
    /**
     * Bit 1 is raised when a presenter arrives and bit 2 when listeners must be attached; -1
     * appears only briefly during construction.
     */
    var dirtyFlags: Long
    /**
     * Each listener carries its row's id as its first argument, and that id is what onItemClick
     * receives as i.
     */
    val customPeriodListener: ActionClickListener
    val confirmListener: ActionClickListener
    val monthListener: ActionClickListener
    val quarterListener: ActionClickListener
    val todayListener: ActionClickListener
    val weekListener: ActionClickListener
    val allPeriodListener: ActionClickListener

    /**
     * The views are mapped once, and the array is handed to the private constructor so it can feed
     * both the super call and the fields.
     */
    constructor(view: View) : this(view, mapViews(view))

    /**
     * Slots 0 to 7 hold the root, the six period rows and the confirm button, while slots 8 to 16
     * come from sViewsWithIds and go to the base class.
     */
    private constructor(view: View, bindings: Array<Any?>) : super(
        view,
        bindings[11] as CheckBox?,
        bindings[9] as CheckBox?,
        bindings[15] as AppCompatImageView?,
        bindings[16] as CheckBox?,
        bindings[13] as TextView?,
        bindings[14] as TextView?,
        bindings[10] as CheckBox?,
        bindings[8] as CheckBox?,
        bindings[12] as CheckBox?
    ) {
        dirtyFlags = -1L
        allPeriodLayout = bindings[1] as LinearLayout
        allPeriodLayout.tag = null
        todayLayout = bindings[2] as LinearLayout
        todayLayout.tag = null
        weekLayout = bindings[3] as LinearLayout
        weekLayout.tag = null
        monthLayout = bindings[4] as LinearLayout
        monthLayout.tag = null
        quarterLayout = bindings[5] as LinearLayout
        quarterLayout.tag = null
        customPeriodLayout = bindings[6] as LinearLayout
        customPeriodLayout.tag = null
        confirmButton = bindings[7] as Button
        confirmButton.tag = null
        (bindings[0] as LinearLayout).tag = null
        setRootTag(view)
        // Listener ids must match the branches of onItemClick: 1 all time, 2 today, 3 week, 4
        // month, 5 quarter, 6 custom period, 7 confirm.
        customPeriodListener = ActionClickListener(6, 1, this)
        confirmListener = ActionClickListener(7, 1, this)
        monthListener = ActionClickListener(4, 1, this)
        quarterListener = ActionClickListener(5, 1, this)
        todayListener = ActionClickListener(2, 1, this)
        weekListener = ActionClickListener(3, 1, this)
        allPeriodListener = ActionClickListener(1, 1, this)
        synchronized(this) {
            // Bit 2 marks the listeners as not yet attached, so the first executeBindings pass calls
            // setOnClickListener on every row.
            this.dirtyFlags = 2L
        }
        requestRebind()
    }

    companion object {
        /**
         * Maps layout ids to binding-array slots 8 to 16, so these views are placed by their id
         * rather than by a binding tag.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.period_filter_option_all, 8)
            sViewsWithIds.put(R.id.today_radio, 9)
            sViewsWithIds.put(R.id.month_radio, 10)
            sViewsWithIds.put(R.id.arrow_image, 11)
            sViewsWithIds.put(R.id.quarter_radio, 12)
            sViewsWithIds.put(R.id.checkbox_pay, 13)
            sViewsWithIds.put(R.id.checkbox_transfer, 14)
            sViewsWithIds.put(R.id.checkbox_topup, 15)
            sViewsWithIds.put(R.id.checkbox_offers, 16)
        }

        private fun mapViews(view: View): Array<Any?> {
            // 17 is the array size, which covers slots 0 through 16.
            return androidx.databinding.ViewDataBinding.mapBindings(null, view, 17, null, sViewsWithIds)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit, including the initial bit 2, means executeBindings still has work to do.
            if (this.dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Only variable id 1, the presenter, is accepted; any other id returns false and changes
     * nothing.
     */
    override fun setVariable(i: Int, obj: Any?): Boolean {
        return if (1 != i) {
            false
        } else {
            // The cast accepts null, which leaves every click branch doing nothing.
            setItem(obj as FilterMenuPresenter?)
            true
        }
    }

    override fun setItem(item: FilterMenuPresenter?) {
        this.item = item
        synchronized(this) {
            // Bit 1 records the new presenter. executeBindings only acts on bit 2, so setting the item does not
            // attach the listeners again.
            this.dirtyFlags = 1L or this.dirtyFlags
        }
        notifyChange()
        requestRebind()
    }

    /**
     * A click with no presenter does nothing, because each branch runs through ?.apply; a
     * presenter that is not a HistoryFilterFragment makes the cast throw ClassCastException.
     */
    override fun onItemClick(view: View, i: Int) {
        when (i) {
            1 -> {
                val presenter = this.item
                presenter?.apply {
                    this as HistoryFilterFragment
                    // This branch and the other period branches only change the fragment's filter;
                    // HistoryFilterStore is written only by the confirm branch.
                    filter = AllTimePeriod
                    bindFilterState()
                }
            }
            2 -> {
                val presenter = this.item
                presenter?.apply {
                    this as HistoryFilterFragment
                    filter = TodayPeriod
                    bindFilterState()
                }
            }
            3 -> {
                val presenter = this.item
                presenter?.apply {
                    this as HistoryFilterFragment
                    filter = WeekPeriod
                    bindFilterState()
                }
            }
            4 -> {
                val presenter = this.item
                presenter?.apply {
                    this as HistoryFilterFragment
                    filter = MonthPeriod
                    bindFilterState()
                }
            }
            5 -> {
                val presenter = this.item
                presenter?.apply {
                    this as HistoryFilterFragment
                    filter = QuarterPeriod
                    bindFilterState()
                }
            }
            6 -> {
                val presenter = this.item
                presenter?.apply {
                    this as HistoryFilterFragment
                    // PeriodFilterDialog is added without a tag on the child fragment manager, and
                    // the transaction goes on the back stack under a fixed name, so popping the
                    // back stack removes the dialog.
                    val beginTransaction = childFragmentManager.beginTransaction()
                    val miniAppName = flow?.miniAppName
                    val fragment: Fragment = PeriodFilterDialog()
                    // The flow's miniAppName goes under the flow-tag key, and it is null when the
                    // fragment has no flow.
                    fragment.arguments = bundleOf(Pair("kz.garroro.mobile.core.flow#flowTag", miniAppName))
                    beginTransaction.add(fragment, null)
                    beginTransaction.addToBackStack("kz.garroro.mobile.payments.main.view.history.calendar.PeriodFilterDialog#transactionTag")
                    beginTransaction.commit()
                }
            }
            7 -> {
                val presenter = this.item
                presenter?.apply {
                    this as HistoryFilterFragment
                    val garroroMobileProvider = PaymentsSdk.getComponent()
                    val analyticsProvider = PaymentsSdk.getComponent()
                    // With no flow, a default-constructed TargetAnalyticData is used, so logging
                    // still runs.
                    val targetAnalyticData = flow?.targetAnalyticData ?: TargetAnalyticData()
                    val logger: BaseAnalyticsLogger = FilterAnalyticsLogger(
                        garroroMobileProvider.analyticsWrapper as AnalyticsTracker,
                        analyticsProvider.awsManager as AwsAnalytics,
                        targetAnalyticData
                    )
                    // The event carries the current filter's label, which is null when no filter
                    // has been chosen.
                    logger.onResult(AnalyticsEvent(filter?.label, 14))
                    (PaymentsSdk.getComponent().historyFilterStore as HistoryFilterStore).setFilter(filter)
                    val flowProvider = flow
                    if (flowProvider != null) {
                        flowProvider.popLast()
                    }
                }
            }
        }
    }

    override fun executeBindings() {
        var flag: Long
        synchronized(this) {
            flag = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        // A pass with only bit 1 set, from setItem, does nothing here, because the presenter is
        // read at click time rather than bound into views.
        if ((flag and 2L) != 0L) {
            this.allPeriodLayout.setOnClickListener(this.allPeriodListener)
            this.todayLayout.setOnClickListener(this.todayListener)
            this.weekLayout.setOnClickListener(this.weekListener)
            this.monthLayout.setOnClickListener(this.monthListener)
            this.quarterLayout.setOnClickListener(this.quarterListener)
            this.customPeriodLayout.setOnClickListener(this.customPeriodListener)
            this.confirmButton.setOnClickListener(this.confirmListener)
        }
    }

    /**
     * Only bit 2 is raised, so the next pass re-attaches every listener while the presenter stays
     * as it is.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so this binding never rebinds on a field change.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
