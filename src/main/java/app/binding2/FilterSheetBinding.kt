/*
 * Binds a filter sheet whose six option rows and confirm button all send their clicks back into
 * this object. The constructor maps 23 views into a slot array and hands most of them to the
 * superclass. Init then clears the binding tags, builds one ActionClickListener per control and
 * sets the full-rebind bit, so that executeBindings attaches those listeners. onItemClick has one
 * case for each number the listeners were built with. It writes a period or option into the bound
 * HistoryFilterFragment, opens a range calendar, or delivers the chosen filter, and it acts only
 * once setItem has supplied that fragment.
 */
package app.binding2

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.appsettings.updater.AppConfigManager
import app.di4.ComponentHolder
import app.json.JSObject
import app.json.JsonUtils.wrapJson
import app.model.notice.PeriodSelectionUi
import app.ui.listener.OnItemSelectedListener
import filtercontract.HistoryFilterViewItem
import history3.HistoryFilterFragment
import history2.FilterOptionCompleted
import history2.FilterOptionIncoming
import history2.HalfYearPeriod
import history2.HistoryFilterSelected
import history2.QuarterPeriod
import history2.WeekPeriod
import kz.garroro.mobile.transfers.flow.TransferFlow
import ui.click.ActionClickListener
import ui.rangecalendar.RangeCalendarDialogFragment

/**
 * Slots 8 to 22 come from VIEW_ID_MAP and slots 0 to 7 from tagged views. A slot with no matching
 * view stays null, which is why every cast here is nullable.
 */
class FilterSheetBinding private constructor(root: View, bindings: Array<Any?>)
    : TransfersItemBinding(
    root,
    bindings[4] as LinearLayout?,
    bindings[14] as CheckBox?,
    bindings[15] as View?,
    bindings[2] as LinearLayout?,
    bindings[10] as CheckBox?,
    bindings[11] as View?,
    bindings[6] as LinearLayout?,
    bindings[20] as AppCompatImageView?,
    bindings[21] as CheckBox?,
    bindings[22] as View?,
    bindings[18] as TextView?,
    bindings[19] as TextView?,
    bindings[3] as LinearLayout?,
    bindings[12] as CheckBox?,
    bindings[13] as View?,
    bindings[1] as LinearLayout?,
    bindings[8] as CheckBox?,
    bindings[9] as View?,
    bindings[5] as LinearLayout?,
    bindings[16] as CheckBox?,
    bindings[17] as View?
), OnItemSelectedListener {
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full rebind. The value starts with all bits set until
     * init replaces it with 0x2, and it is only read or written under the object's lock.
     */
    var mDirtyFlags = -1L

    val confirmButton: Button

    val completedClickListener: ActionClickListener

    val quarterClickListener: ActionClickListener

    val weekClickListener: ActionClickListener

    val confirmClickListener: ActionClickListener

    val calendarClickListener: ActionClickListener

    val halfYearClickListener: ActionClickListener

    val incomingClickListener: ActionClickListener

    constructor(root: View) : this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 23, VIEW_ID_MAP))

    /**
     * Sets only bit 0x2, the one bit executeBindings acts on, so the next pass reattaches every
     * click listener.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    /**
     * No observable fields are bound, so a field change never asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only variable id 1, the item, is accepted. Any other id returns false to show the value was
     * not consumed.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setItem(value as HistoryFilterViewItem?)
            
        } else{
            variableSet = false
        }
        return variableSet
    }

    /**
     * executeBindings ignores bit 0x1, so setting the item changes no view. Its only effect is
     * that onItemClick now acts on the new fragment.
     */
    override fun setItem(value: HistoryFilterViewItem?) {
        item = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyChange()
        requestRebind()
    }

    /**
     * Every case needs a bound item and casts it to HistoryFilterFragment, which throws for any
     * other HistoryFilterViewItem. With no item, every click is ignored.
     */
    override fun onItemClick(view: View, position: Int) {
        when (position) {
            // Cases 1 to 5 each store one fixed period or option as the filter, then have the
            // fragment refresh its checked state.
            1 -> item?.let { (it as HistoryFilterFragment).apply { filter = WeekPeriod; setFilterOrEmptyAndUpdateCheck() } }
            2 -> item?.let { (it as HistoryFilterFragment).apply { filter = FilterOptionIncoming; setFilterOrEmptyAndUpdateCheck() } }
            3 -> item?.let { (it as HistoryFilterFragment).apply { filter = QuarterPeriod; setFilterOrEmptyAndUpdateCheck() } }
            4 -> item?.let { (it as HistoryFilterFragment).apply { filter = HalfYearPeriod; setFilterOrEmptyAndUpdateCheck() } }
            5 -> item?.let { (it as HistoryFilterFragment).apply { filter = FilterOptionCompleted; setFilterOrEmptyAndUpdateCheck() } }
            6 -> item?.let {
                val fragment = it as HistoryFilterFragment
                val miniAppConfig = (ComponentHolder.component.appSettings as AppConfigManager).getMiniAppConfig(fragment.getString(2131953253))
                // If the mini-app config or its calendarConfig key is missing, a JSObject built
                // from a null string is used instead.
                val calendarConfig = miniAppConfig?.let { config -> config.wrapJson().getJSObjectOpt("calendarConfig") } ?: JSObject(null as String?)
                val request = (PeriodSelectionUi.CREATOR(calendarConfig) as PeriodSelectionUi).toUiModel()
                // The dialog is added by hand so that it lands on the back stack
                val transaction = fragment.childFragmentManager.beginTransaction()
                val dialog = RangeCalendarDialogFragment()
                val arguments = Bundle()
                arguments.putParcelable("request_settings_key", request)
                dialog.arguments = arguments
                transaction.add(dialog, null)
                transaction.addToBackStack("kz.garroro.mobile.calendar.view.RangeCalendarDialog#transactionTag")
                transaction.commit()
            }
            7 -> item?.let {
                (it as HistoryFilterFragment).apply {
                    // When confirm is pressed with no option chosen, the filter falls back to the
                    // flow's remote selected filter, which may itself be null.
                    if (filter == null) {
                        filter =
                            (flowDelegate.getValue(this) as TransferFlow?)?.transfersHistoryRemoteSelectedFilter
                    }
                    callback?.onResult(HistoryFilterSelected(filter))
                    // Clearing the callback means a second confirm click delivers nothing, so the
                    // result is reported only once.
                    callback = null
                }
            }
        }
    }

    companion object {
        val VIEW_ID_MAP = SparseIntArray().apply {
            put(R.id.icon_share, 8)
            put(R.id.text_share, 9)
            put(R.id.icon_incoming, 10)
            put(R.id.text_incoming, 11)
            put(R.id.icon_week, 12)
            put(R.id.text_week, 13)
            put(R.id.icon_transfer, 14)
            put(R.id.text_transfer, 15)
            put(R.id.icon_quarter, 16)
            put(R.id.text_quarter, 17)
            put(R.id.icon_share_label, 18)
            put(R.id.icon_incoming_label, 19)
            put(R.id.imageView2, 20)
            put(R.id.imageView, 21)
            put(R.id.icon_half_year, 22)
            
        }
    }

    init {
        halfYearLayout.tag = null
        (bindings[0] as LinearLayout).tag = null
        confirmButton = bindings[7] as Button
        confirmButton.tag = null
        incomingLayout.tag = null
        calendarLayout.tag = null
        quarterLayout.tag = null
        weekLayout.tag = null
        completedLayout.tag = null

        setRootTag(root)
        // Each listener's first argument is the onItemClick case for its control, for example 5
        // for the completed row. All listeners share the second argument, 3.
        completedClickListener = ActionClickListener(5, 3, this)
        quarterClickListener = ActionClickListener(3, 3, this)
        weekClickListener = ActionClickListener(1, 3, this)
        confirmClickListener = ActionClickListener(7, 3, this)
        calendarClickListener = ActionClickListener(6, 3, this)
        halfYearClickListener = ActionClickListener(4, 3, this)
        incomingClickListener = ActionClickListener(2, 3, this)
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        // The flags are copied and cleared under the lock. A change that arrives during binding
        // sets a new bit and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        if ((dirtyFlags and 2L) != 0L) {
            halfYearLayout.setOnClickListener(halfYearClickListener)
            confirmButton.setOnClickListener(confirmClickListener)
            incomingLayout.setOnClickListener(incomingClickListener)
            calendarLayout.setOnClickListener(calendarClickListener)
            quarterLayout.setOnClickListener(quarterClickListener)
            weekLayout.setOnClickListener(weekClickListener)
            completedLayout.setOnClickListener(completedClickListener)
        }
    }
}
