/*
 * One AdapterView click listener whose behaviour is chosen by kind, with target cast to the type
 * that kind expects. Kind 0 treats the tapped item as a calendar day for a CalendarPagerAdapter,
 * updates its start and end selection, copies the result into the PeriodFilterDialog and posts a
 * follow-up task. Kind 2 passes the position to a ToolbarSearchView. Every other kind, 1 included,
 * applies a CardValue popup selection, tells that input's own listener and dismisses the popup.
 */
package app.ui.listeners

import tasks.ChatMuteContinuation
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import java.util.GregorianCalendar
import kz.garroro.mobile.view.widgets.ToolbarSearchView
import inputs.CardValue
import periodfilter.PeriodFilterDialog

class OnItemClickHandler(val target: Any?, val kind: Int) : AdapterView.OnItemClickListener {

    public override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (this.kind) {
            0 -> {
                val pager = this.target as CalendarPagerAdapter
                // pendingSelection is cleared on every tap, even when the day is then rejected.
                pager.pendingSelection = null
                // Only days strictly after the host's minDate and strictly before today are
                // handled; a null item or any other day leaves the selection as it is.
                val itemAtPosition = parent.getItemAtPosition(position) as GregorianCalendar?
                if (itemAtPosition != null && itemAtPosition.getTime().time > pager.host.minDate.getTime().time && itemAtPosition.getTime().time < pager.host.today.getTime().time) {
                    // A tap starts a new period, completes the open one or clears the start date
                    val calendar = pager.minDate
                    // With nothing selected, the tapped day becomes the start.
                    if (calendar == null && pager.endDate == null) {
                        pager.minDate = itemAtPosition
                        pager.host.settings.onStartDateSelected(itemAtPosition)
                    } else if (calendar != null && pager.endDate != null) {
                        // With a full range already set, the tap starts a new range from the
                        // tapped day.
                        pager.minDate = itemAtPosition
                        pager.endDate = null
                        pager.host.settings.onStartDateSelected(itemAtPosition)
                    } else {
                        // With only a start set, tapping that same day clears it, and a later day
                        // becomes the end.
                        if (itemAtPosition.equals(calendar)) {
                            pager.minDate = null
                        } else if (pager.minDate!!.before(itemAtPosition)) {
                            pager.endDate = itemAtPosition
                        } else {
                            // An earlier day swaps in as the start, so the start never follows the
                            // end: start on the 10th and a tap on the 5th gives start 5th, end
                            // 10th.
                            pager.endDate = pager.minDate
                            pager.minDate = itemAtPosition
                        }
                        val start = pager.minDate
                        val end = pager.endDate
                        val dialog = pager.host.settings.owner as PeriodFilterDialog
                        dialog.startDate = start
                        dialog.endDate = end
                        // Picking days by hand clears any preset in the dialog.
                        dialog.selectedPreset = null
                        // With a full range the dates are shown formatted; with nothing selected
                        // the hint shows; a start alone leaves these views unchanged.
                        if (start != null && end != null) {
                            dialog.rangeContainer?.visibility = View.VISIBLE
                            dialog.hintView?.visibility = View.GONE
                            dialog.startDateView?.text = PeriodFilterDialog.formatDate(dialog, start.getTime())
                            dialog.endDateView?.text = PeriodFilterDialog.formatDate(dialog, end.getTime())
                        } else if (start == null && end == null) {
                            dialog.rangeContainer?.visibility = View.GONE
                            dialog.hintView?.visibility = View.VISIBLE
                            dialog.hintView?.text = dialog.getString(2131952755)
                        }
                    }
                    // The task is posted to the snap helper's RecyclerView, so it runs after this
                    // click has been handled.
                    val snapHelper = pager.snapHelper
                    (snapHelper.view as RecyclerView).post(ChatMuteContinuation(8, snapHelper, pager, false))
                }
            }
            2 -> (this.target as ToolbarSearchView).selectItem(position)
            else -> {
                val input = this.target as CardValue
                // A negative position means no row was clicked, so the item is the popup list's
                // selection while the popup shows, and null otherwise.
                val item: Any?
                if (position < 0) {
                    val popup = input.popup
                    item = if (!popup.window.isShowing()) null else popup.listView.getSelectedItem()
                } else {
                    item = input.getAdapter().getItem(position)
                }
                // The selection is applied before the input's own listener hears of the click.
                CardValue.applySelection(input, item)
                val listener = input.getOnItemClickListener()
                val popup = input.popup
                if (listener != null) {
                    var clickedView = view
                    var clickedPosition = position
                    var clickedId = id
                    // Without a clicked row, report the popup list's current selection
                    if (clickedView == null || clickedPosition < 0) {
                        clickedView = if (popup.window.isShowing()) popup.listView.getSelectedView() else null
                        // With the popup hidden, the listener gets a null view, position -1 and id
                        // Long.MIN_VALUE.
                        clickedPosition = if (!popup.window.isShowing()) -1 else popup.listView.getSelectedItemPosition()
                        clickedId = if (!popup.window.isShowing()) Long.MIN_VALUE else popup.listView.getSelectedItemId()
                    }
                    listener.onItemClick(popup.listView, clickedView, clickedPosition, clickedId)
                }
                // The popup is closed whether or not a listener is set.
                popup.dismiss()
            }
        }
    }
}
