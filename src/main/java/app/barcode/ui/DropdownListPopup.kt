/*
 * Shows a filterable list of sections under the first text field found inside a given view tree,
 * with its height set by the item count. setData loads the full list. filter narrows it by the
 * typed text and decides whether to redraw or close the popup. refresh copies the shown list into
 * the adapter and displays the popup. Rows read filteredItems directly, so that list must match
 * what refresh last passed to the adapter.
 */
package app.barcode.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import app.form2.Section
import app.form2.SuggestedOptions
import app.parcel.factory.FlowCallbacks
import app.parcel.factory.FlowResultHandler
import kz.garroro.mobile.core_common.view.widgets.MaskedEditText
import app.logging.logger
import util.dpToPx

class DropdownListPopup(context: Context, anchor: View) : ListPopupWindow(context, null, 0) {
    private val adapter = DropdownAdapter(this, context)
    var itemClickListener: FlowResultHandler? = null
    var itemRemoveListener: FlowCallbacks? = null
    var filteredItems: List<Section> = emptyList()
    var allItems: List<Section> = emptyList()
    private val inputField: MaskedEditText?

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The anchor must be a ViewGroup or this cast throws; the popup attaches to its first
        // EditText in depth-first order, or to nothing if there is none.
        val rootView = anchor as ViewGroup
        val editTexts = findViewsOfType(rootView, EditText::class.java)
        anchorView = editTexts.firstOrNull()
        setInputMethodMode(
            if (isShowing) ListPopupWindow.INPUT_METHOD_NOT_NEEDED else ListPopupWindow.INPUT_METHOD_NEEDED
        )
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        listView?.overScrollMode = View.OVER_SCROLL_ALWAYS
        setAdapter(adapter)

        setVerticalOffset(10.dpToPx())
        setBackgroundDrawable(
            ContextCompat.getDrawable(context, R.drawable.shape_autocomplete_background)
                ?: ColorDrawable(Color.TRANSPARENT)
        )

        // Null when the tree has no MaskedEditText, in which case filter treats the input as never
        // complete.
        inputField = findViewsOfType(rootView, MaskedEditText::class.java).firstOrNull()
    }

    private companion object {
        // Recursively collects every descendant view that is an instance of the given type.
        @Suppress("UNCHECKED_CAST")
        fun <T> findViewsOfType(viewGroup: ViewGroup, type: Class<T>): ArrayList<T> {
            val editTextViews = ArrayList<T>()
            for (i in 0 until viewGroup.childCount) {
                val childView = viewGroup.getChildAt(i)
                // A view matching the type is taken as it is and its children are not searched;
                // only non-matching groups are descended into, depth-first in child order.
                if (type.isInstance(childView)) {
                    editTextViews.add(childView as T)
                } else if (childView is ViewGroup) {
                    editTextViews.addAll(findViewsOfType(childView, type))
                }
            }
            return editTextViews
        }
    }

    /** Loads [options] as both the whole and the shown list and redraws (what SwitchLambda kind 9 does inline). */
    fun setData(options: SuggestedOptions) {
        allItems = options.options
        filteredItems = options.options
        refresh()
    }

    fun filter(value: String) {
        val prev = filteredItems
        // Matching is a case-sensitive substring test on the title, the footer or any parameter
        // value, so an empty value matches every item.
        filteredItems = allItems.filter { item ->
            item.title.contains(value) ||
                    item.footer?.contains(value) == true ||
                    item.parameters.any { it.value?.contains(value) == true }
        }
        val isFullyEntered = inputField?.isComplete() ?: false
        // && binds before ||, so this redraws when the input is incomplete and the result changed,
        // or whenever the popup is hidden. For example, a hidden popup with no matches is
        // refreshed, which shows it, and the next line then dismisses it.
        if (!isFullyEntered && filteredItems != prev || !isShowing) refresh()
        if (filteredItems.isEmpty() || isFullyEntered) dismiss()
    }

    fun refresh() {
        // More than four items caps the height at 256dp, so five items scroll inside it while four
        // or fewer wrap their content.
        val height = if (filteredItems.size > 4) {
            256.dpToPx()
        } else ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = height
        // Any failure while filling the adapter or showing the popup is logged and not rethrown.
        try {
            adapter.clear()
            adapter.addAll(filteredItems)
            adapter.notifyDataSetChanged()

            isModal = false
            super.show()
            isModal = true
        } catch (e: Exception) {
            logger(this).error(e)
        }
    }
}
