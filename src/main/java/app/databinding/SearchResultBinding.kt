/*
 * Binds one of several list-row and search layouts, chosen by the variant number, to its data
 * object and listeners. The constructor maps the layout's views into four shared slots, whose
 * meaning depends on the variant, then sets a starting dirty flag and requests a rebind.
 * setVariable stores a data object in a slot, ORs a dirty bit into pendingFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and writes to the views
 * only for the bits that are set. The click and section-selection callbacks read the stored action
 * and presenter objects at the moment they fire.
 */
package app.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.agreement.AgreementOption
import app.agreement.Margin
import app.config3.SearchItem
import app.masking.ViewUtils as MaskingViewUtils
import app.scenario3.IconBinder
import app.transfer.model3.ReceiptDetail
import bill.BillLine
import androidx.databinding.adapters.TextViewBindingAdapter
import app.bindable.BindableView
import app.search.chips.StateListener
import kz.garroro.core_base.views.FormatTextView
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.feature_global_search.view.SearchAllSectionWidget
import kz.garroro.mobile.feature_global_search.view.SearchSectionWidget
import password.pdc.DelegateWrapper
import search.CloseableAction
import search.SearchState
import search.SectionPresenter
import search.SectionSearchQuery
import transfer.action.DetailItem
import ui.click.ActionClickListener
import app.ui.dialog.ViewUtils
import app.common.TextUtils2

/**
 * Binding shared by several layouts; [variant] selects the layout whose views and variables are bound.
 */
class SearchResultBinding(
    view: View,
    private val variant: Int
) : ViewDataBinding(null, view, 0), StateListener,
    BindableView {

    /**
     * Main view of the layout: a ConstraintLayout for variants 1, 2 and 6, SearchAllSectionWidget
     * for 3, Button for 4, SearchSectionWidget for 5, and IconView for variant 0 and any other
     * variant.
     */
    var root: View? = null
    /**
     * Assigned exactly once in every constructor branch. It holds a TextView for the row layouts,
     * a DelegateWrapper for variants 3 and 5, and an ActionClickListener for variant 4.
     */
    val viewRef: Any?
    var itemData: Any? = null
    /**
     * Holds the container LinearLayout for variant 0. For every other variant it holds the bound
     * data object, such as a BillLine, ReceiptDetail, SectionSearchQuery, SearchState or
     * DetailItem.
     */
    var item: Any? = null
    /**
     * Dirty bits, read and written only inside synchronized(this). Bit 0x1 and bit 0x2 mark
     * changed variables, 0x2 also serves as the first-bind flag for row layouts, and 0x4 is the
     * first-bind flag for the listener variants.
     */
    var pendingFlags: Long = 0

    /**
     * The count passed to mapBindings is the number of views each layout exposes: 3 for the row
     * layouts, 1 for the section widgets and 2 for the button layout. Each mapped view's tag is
     * cleared once it has been looked up.
     */
    init {
        when (variant) {
            1 -> {
                // Variant 1: index 0 is the row container, index 1 is the FormatTextView that
                // shows the name, and index 2 is the TextView that shows the number.
                val mapped = mapBindings(null, view, 3, null, null)
                pendingFlags = -1L
                root = mapped[0] as ConstraintLayout
                root!!.tag = null
                itemData = mapped[1] as FormatTextView
                (itemData as FormatTextView).tag = null
                viewRef = mapped[2] as TextView
                (viewRef as TextView).tag = null
                // Stores this binding on the root view so the data binding library can find it
                // again from the view.
                setRootTag(view)
                // Starting with 0x2 lets the first executeBindings pass the 0x3 mask and write to
                // the views before any setVariable call. With no data set yet, the row is hidden
                // with visibility 8.
                synchronized(this) {
                    this.pendingFlags = 0x2
                }
                requestRebind()
            }
            2 -> {
                // Variant 2 has the same three-view shape as variant 1, but its data is a
                // ReceiptDetail.
                val mapped = mapBindings(null, view, 3, null, null)
                pendingFlags = -1
                root = mapped[0] as ConstraintLayout
                root!!.tag = null
                itemData = mapped[1] as FormatTextView
                (itemData as FormatTextView).tag = null
                viewRef = mapped[2] as TextView
                (viewRef as TextView).tag = null
                setRootTag(view)
                synchronized(this) {
                    this.pendingFlags = 0x2
                }
                requestRebind()
            }
            3 -> {
                // Variants 3 and 5 have a single mapped view: the section widget itself.
                val mapped = mapBindings(null, view, 1, null, null)
                pendingFlags = -1
                root = mapped[0] as SearchAllSectionWidget
                root!!.tag = null
                setRootTag(view)
                // Created once and kept, so every bind pass attaches this same instance as the
                // widget's section-selection listener.
                viewRef = DelegateWrapper(this, 1)
                synchronized(this) {
                    // 0x4 is the only bit that attaches the listener. It also passes the 0x6 mask,
                    // so the first pass pushes the section data as well.
                    this.pendingFlags = 0x4
                }
                requestRebind()
            }
            4 -> {
                // Index 0 is the outer LinearLayout, which only has its tag cleared and is not
                // kept. Index 1 is the Button.
                val mapped = mapBindings(null, view, 2, null, null)
                pendingFlags = -1
                (mapped[0] as LinearLayout)
                    .tag = null
                root = mapped[1] as Button
                root!!.tag = null
                setRootTag(view)
                // Built with this binding and attached to the button only in passes where bit 0x4
                // is set.
                viewRef = ActionClickListener(1, 4, this)
                synchronized(this) {
                    this.pendingFlags = 0x4
                }
                requestRebind()
            }
            5 -> {
                val mapped = mapBindings(null, view, 1, null, null)
                pendingFlags = -1
                // Mirrors variant 3, but with SearchSectionWidget in place of
                // SearchAllSectionWidget.
                root = mapped[0] as SearchSectionWidget
                root!!.tag = null
                setRootTag(view)
                viewRef = DelegateWrapper(this, 1)
                synchronized(this) {
                    this.pendingFlags = 0x4
                }
                requestRebind()
            }
            6 -> {
                // Variant 6 has the same three-view shape as variants 1 and 2, and its data is a
                // DetailItem.
                val mapped = mapBindings(null, view, 3, null, null)
                pendingFlags = -1
                root = mapped[0] as ConstraintLayout
                root!!.tag = null
                itemData = mapped[1] as FormatTextView
                (itemData as FormatTextView).tag = null
                viewRef = mapped[2] as TextView
                (viewRef as TextView).tag = null
                setRootTag(view)
                synchronized(this) {
                    this.pendingFlags = 0x2
                }
                requestRebind()
            }
            else -> {
                // Handles variant 0 and any variant not listed above. The container LinearLayout
                // is kept in item so that executeBindings can set its margins.
                val mapped = mapBindings(null, view, 3, null, null)
                pendingFlags = -1
                item = mapped[0] as LinearLayout
                (item as LinearLayout).tag = null
                root = mapped[1] as IconView
                root!!.tag = null
                viewRef = mapped[2] as TextView
                (viewRef as TextView).tag = null
                setRootTag(view)
                synchronized(this) {
                    this.pendingFlags = 0x2
                }
                requestRebind()
            }
        }
    }

    /**
     * Returns true until executeBindings takes the bits and resets them to 0.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.pendingFlags != 0L
        }
    }

    /**
     * Returns true only for a variable id that the current variant knows; any other id returns
     * false and changes nothing. The cast accepts null, but throws ClassCastException if the value
     * has another type. Variants 3, 4 and 5 use id 1 for the presenter or action (bit 0x1) and id
     * 3 for the query or state (bit 0x2); the others accept only id 3.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return when (variant) {
            0 -> {
                return when (variableId) {
                    3 -> {
                        // Variant 0 keeps its option in itemData because item already holds the
                        // LinearLayout.
                        itemData = value as AgreementOption?
                        synchronized(this) {
                            pendingFlags = pendingFlags or 0x1L
                        }
                        // Tells observers of this binding that it changed, then schedules the view
                        // update.
                        notifyChange()
                        requestRebind()
                        true
                    }
                    else -> false
                }

            }
            1 -> {
                return when (variableId) {
                    3 -> {
                        item = value as BillLine?
                        synchronized(this) {
                            pendingFlags = pendingFlags or 0x1L
                        }
                        notifyChange()
                        requestRebind()
                        true
                    }
                    else -> false
                }

            }
            2 -> {
                return when (variableId) {
                    3 -> {
                        item = value as ReceiptDetail?
                        synchronized(this) {
                            pendingFlags = pendingFlags or 0x1L
                        }
                        notifyChange()
                        requestRebind()
                        true
                    }
                    else -> false
                }

            }
            3 -> {
                return when (variableId) {
                    1 -> {
                        // Bit 0x1 matches neither of variant 3's masks, 0x4 and 0x6, so this
                        // changes no view. The presenter is read later by onStateChanged.
                        itemData = value as SectionPresenter?
                        synchronized(this) {
                            pendingFlags = pendingFlags or 0x1L
                        }
                        notifyChange()
                        requestRebind()
                        true
                    }
                    3 -> {
                        // Bit 0x2 passes the 0x6 mask but not 0x4, so the next pass sends the new
                        // query to the widget without attaching the listener again.
                        item = value as SectionSearchQuery?
                        synchronized(this) {
                            pendingFlags = pendingFlags or 0x2L
                        }
                        notifyChange()
                        requestRebind()
                        true
                    }
                    else -> false
                }

            }
            4 -> {
                return when (variableId) {
                    1 -> {
                        // Neither this action nor the search state below affects executeBindings
                        // for variant 4. Both are read only when onClick fires.
                        itemData = value as CloseableAction?
                        synchronized(this) {
                            pendingFlags = pendingFlags or 0x1L
                        }
                        notifyChange()
                        requestRebind()
                        true
                    }
                    3 -> {
                        item = value as SearchState?
                        synchronized(this) {
                            pendingFlags = pendingFlags or 0x2L
                        }
                        notifyChange()
                        requestRebind()
                        true
                    }
                    else -> false
                }

            }
            5 -> {
                return when (variableId) {
                    1 -> {
                        itemData = value as SectionPresenter?
                        synchronized(this) {
                            pendingFlags = pendingFlags or 0x1L
                        }
                        notifyChange()
                        requestRebind()
                        true
                    }
                    3 -> {
                        item = value as SectionSearchQuery?
                        synchronized(this) {
                            pendingFlags = pendingFlags or 0x2L
                        }
                        notifyChange()
                        requestRebind()
                        true
                    }
                    else -> false
                }

            }
            else -> {
                return when (variableId) {
                    3 -> {
                        // Handles variant 6 and any other variant without its own branch. Variant
                        // 0 is handled separately above.
                        item = value as DetailItem?
                        synchronized(this) {
                            pendingFlags = pendingFlags or 0x1L
                        }
                        notifyChange()
                        requestRebind()
                        true
                    }
                    else -> false
                }

            }
        }

    }

    /**
     * Reads the action and the state at click time. If either has not been set, the click does
     * nothing. For example, a state whose searchText is "abc" leads to onSearch("abc").
     */
    override fun onClick(view: View?, i: Int) {
        val executor = itemData as CloseableAction?
        val data = item as SearchState?

        if (executor != null && data != null) {
            executor.onSearch(data.searchText)
        }


    }

    /**
     * Forwards the picked item to the presenter stored in itemData. If no presenter has been set,
     * the event is dropped. Both branches behave the same.
     */
    override fun onStateChanged(sectionItem: SearchItem) {
        when (variant) {
            3 -> {
                val s = itemData as SectionPresenter?
                if (s != null) {
                    s.onItemClick(sectionItem)
                }
            }
            else -> {
                val s = itemData as SectionPresenter?
                if (s != null) {
                    s.onItemClick(sectionItem)
                }
            }
        }

    }

    /**
     * The flags are copied and cleared under the lock first, so that a setVariable arriving during
     * this pass sets a fresh bit for the next pass instead of being lost.
     */
    override fun executeBindings() {
        when (variant) {
            0 -> {
                var l: Long  = 0
                synchronized(this) {
                    l = pendingFlags
                    pendingFlags = 0
                }
                // For variant 0, the bound AgreementOption is kept in itemData.
                val data = itemData as AgreementOption?
                val b = l and 0x3
                var data_iconUrl: String? = null
                var data_textSizeSp = 0
                var i = 0
                var data_margin21: Margin? = null
                var data_name: String? = null

                // Runs when the option changed (0x1) or on the first pass (0x2). If the option is
                // null, the label stays null, the margin stays unset and the text size stays 0.
                if (b != 0L) {
                    if (data != null) {
                        // The key drives both the icon source and whether the icon is shown.
                        // sortOrder supplies the text size in sp.
                        data_iconUrl = data.key
                        data_textSizeSp = data.sortOrder
                        data_margin21 = data.margin
                        data_name = data.label
                    }
                    // Example: a non-null key gives i = 1, which becomes visibility 0 (VISIBLE). A
                    // null key, or a null option, gives visibility 8 (GONE).
                    i = if (data_iconUrl != null) {
                        1
                    } else {
                        0
                    }
                    if (b != 0L) {
                        if (i != 0) {
                            l = l or 0x8L
                        } else {
                            l = l or 0x4L
                        }
                    }
                    // The icon is hidden when there is no icon to show.
                    i = if (i != 0) {
                        0
                    } else {
                        8
                    }
                }
                if ((l and 0x3L) != 0L) {
                    val layout = item as LinearLayout
                    // Margins are given in dp and converted to pixels with dpToPx. When the option
                    // has no margin, the container's layout params are left alone.
                    if (data_margin21 != null) {
                        val viewGroup21 = layout.layoutParams
                        val someTempVar = viewGroup21 as? ViewGroup.MarginLayoutParams
                        someTempVar?.setMargins(
                            ViewUtils.dpToPx(data_margin21.left),
                            ViewUtils.dpToPx(data_margin21.top),
                            ViewUtils.dpToPx(data_margin21.right),
                            ViewUtils.dpToPx(data_margin21.bottom)
                        )
                        layout.layoutParams = someTempVar
                        // Requests a new layout so the changed margins take effect.
                        layout.requestLayout()

                    }
                    (root as IconView).setVisibility(i)
                    // The icon is bound even when the key is null; in that case it is hidden by
                    // the visibility set just above.
                    IconBinder.bindIcon((root as IconView), data_iconUrl)

                    // In the setTextSize call below, unit 2 means sp, so a sortOrder of 14 gives
                    // 14sp text.
                    TextViewBindingAdapter.setText(viewRef as TextView, data_name)
                    (viewRef as TextView).setTextSize(2, data_textSizeSp.toFloat())


                }
            }
            1 -> {
                var l: Long = 0
                synchronized(this) {
                    l = pendingFlags
                    pendingFlags = 0
                }
                // For variant 1, the BillLine is held in item.
                val data = item as BillLine?
                val iB = l and 0x3
                var bindingData_name: String? = null
                var dataIf: String? = null
                var visibility = 0

                // Example: with a null BillLine, i is 0, so the whole row gets visibility 8 and
                // both texts are set to null.
                if (iB != 0L) {
                    val i = if (data != null) {
                        1
                    } else {
                        0
                    }
                    if (iB != 0L) {
                        if (i != 0) {
                            l = l or 0x8
                        } else {
                            l = l or 0x4
                        }
                    }
                    if (data != null) {
                        // num goes to the TextView in viewRef, and nam goes to the FormatTextView
                        // in itemData.
                        dataIf = data.num
                        bindingData_name = data.nam
                    }
                    if (i == 0) {
                        visibility = 8
                    }
                }
                if (l and 0x3L != 0L) {
                    (root as ConstraintLayout).setVisibility(visibility)
                    (itemData as FormatTextView).setText(bindingData_name)
                    TextViewBindingAdapter.setText(this.viewRef as TextView, dataIf)
                }


            }
            2 -> {
                var l: Long = 0
                synchronized(this) {
                    l = pendingFlags
                    pendingFlags = 0
                }
                val data = item as ReceiptDetail?
                val iB = l and 0x3

                var bindingData_name: String? = null
                var dataIf: String? = null
                var visibility = 0
                // Combined text built for variant 2 and passed to the masking helper as well as to
                // the two separate text views.
                var concatStringData_transferText: String? = null
                if (iB != 0L) {
                    val i = if (data != null) {
                        1
                    } else {
                        0
                    }
                    if (iB != 0L) {
                        if (i != 0) {
                            l = l or 0x8
                        } else {
                            l = l or 0x4
                        }
                    }
                    if (data != null) {
                        bindingData_name = data.nam
                        dataIf = data.num
                    }
                    if (i == 0) {
                        visibility = 8
                    }

                    // The text is formed from the name, then a string resource read through the
                    // root view's Resources, then the number joined on by concat2.
                    concatStringData_transferText = TextUtils2.concat2(
                        TextUtils2.newStringBuilder(bindingData_name)
                            .append((root as ConstraintLayout).getResources().getString(2131953082))
                            .toString(),
                        dataIf
                    )
                }
                if (l and 0x3L != 0L) {
                    (root as ConstraintLayout).setVisibility(visibility)
                    // The combined text is applied to the row container through the masking
                    // helper.
                    MaskingViewUtils.setMaskedText(root as ConstraintLayout, concatStringData_transferText)
                    (itemData as FormatTextView).setText(bindingData_name)
                    TextViewBindingAdapter.setText(this.viewRef as TextView, dataIf)
                }


            }
            3 -> {
                var l: Long = 0
                synchronized(this) {
                    l = pendingFlags
                    pendingFlags = 0
                }
                // The query is read here, but it is used only in a pass where bit 0x4 or bit 0x2
                // is set.
                val data = item as SectionSearchQuery?
                if (l and 0x4L != 0L) {
                    (root as SearchAllSectionWidget)
                        .setOnSectionItemSelectedListener((viewRef as DelegateWrapper))

                }
                // The 0x6 mask covers the first pass and query changes. A null query leaves the
                // widget's earlier section data untouched.
                if (l and 0x6L != 0L) {
                    val widget = root as SearchAllSectionWidget
                    if (data != null) {
                        widget.setSectionData(data)
                    }

                }
            }
            4 -> {
                var l: Long = 0
                synchronized(this) {
                    l = pendingFlags
                    pendingFlags = 0
                }
                // The click listener is attached only on the first pass or after invalidateAll.
                // State and action changes never re-run this step.
                if (l and 0x4L != 0L) {
                    (root as Button)
                        .setOnClickListener((viewRef as ActionClickListener))

                }

            }
            5 -> {
                var l: Long = 0
                synchronized(this) {
                    l = pendingFlags
                    pendingFlags = 0
                }
                // Variant 5 follows the same flag logic as variant 3, but with
                // SearchSectionWidget.
                val data = item as SectionSearchQuery?
                if ((l and 0x4L) != 0L) {
                    (root as SearchSectionWidget)
                        .setOnSectionItemSelectedListener((viewRef as DelegateWrapper))
                }
                // Same as variant 3: a pass with 0x2 or 0x4 pushes the query, and a null query is
                // skipped.
                if ((l and 0x6) != 0L) {
                    val widget = root as SearchSectionWidget
                    if (data != null) {
                        widget.setSectionData(data)
                    }
                }

            }
            else ->{
                var l: Long = 0
                synchronized(this) {
                    l = pendingFlags
                    pendingFlags = 0
                }
                // Variant 6 and any other unlisted variant bind a DetailItem in the same way
                // variant 2 binds a ReceiptDetail.
                val data = item as DetailItem?

                val i_p = l and 0x3
                var bindingData_name: String? = null
                var dataIf: String? = null
                var visibility = 0
                var concatStringData_transferText: String? = null

                if (i_p != 0L) {
                    val i = if (data != null) {
                        1
                    } else {
                        0
                    }
                    if (i_p != 0L) {
                        if (i != 0) {
                            l = l or 0x8
                        } else {
                            l = l or 0x4
                        }
                    }
                    if (data != null) {
                        bindingData_name = data.nam
                        dataIf = data.num
                    }
                    if (i == 0) {
                        visibility = 8
                    }
                    // The text is built as name, then the string resource, then the number, and is
                    // passed to setMaskedText on the root below.
                    concatStringData_transferText = TextUtils2.concat2(
                        TextUtils2.newStringBuilder(bindingData_name)
                            .append((root as ConstraintLayout).getResources().getString(2131953082))
                            .toString(),
                        dataIf
                    )
                }
                // Runs when the DetailItem changed or on the first pass. A null item hides the row
                // with visibility 8.
                if (l and 0x3 != 0L) {
                    (root as ConstraintLayout).setVisibility(visibility)
                    MaskingViewUtils.setMaskedText(root as ConstraintLayout, concatStringData_transferText)
                    (itemData as FormatTextView).setText(bindingData_name)
                    TextViewBindingAdapter.setText(this.viewRef as TextView, dataIf)
                }

            }
        }
    }

    // Marks every binding dirty again, with the initial flags the constructor gives this layout.
    override fun invalidateAll() {
        // Example: variant 4 gets 0x4, so the next pass attaches the button listener again.
        // Variant 1 gets 0x2, which passes the 0x3 mask and rewrites every text.
        synchronized(this) { pendingFlags = if (variant in 3..5) 0x4 else 0x2 }
        requestRebind()
    }

    // The layouts observe no fields, so no field change asks for a rebind.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
