/*
 * Binds a HistoryGroupItem into a row of text views and an icon, and opens group details when the
 * row is clicked. setVariable stores the presenter under id 1 (bit 1) or the item under id 3 (bit
 * 2), and the constructor and invalidateAll raise bit 4 to attach the row click listener.
 * executeBindings rebuilds all texts and the icon whenever bit 2 or bit 4 is set, and formats the
 * amount in KZT. A click passes the bound item to the presenter's flow.
 */
package app.ui.binding4

import androidx.databinding.adapters.TextViewBindingAdapter
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.barcode.HistoryGroupItem
import checkedchange.ItemClickListener
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.masking.ViewUtils
import app.payments.history.HistoryTotalsFragment
import app.payments.history.HistoryTotalsView
import app.scenario3.IconBinder
import ui.click.ActionClickListener
import java.math.BigDecimal
import kz.garroro.core_ui.common.IconView

class HistoryGroupItemBinding : IconTextBinding, ItemClickListener {

    var dirtyFlags: Long
    val itemClickListener: ActionClickListener
    val rootLayout: ConstraintLayout

    constructor(view: View) : this(view, mapViews(view))

    /**
     * Slots 1 to 5 are tagged views given to the IconTextBinding base, slot 7 comes from
     * sViewsWithIds and slot 0 is the root layout.
     */
    private constructor(view: View, bindings: Array<Any?>) : super(
        view,
        bindings[5] as TextView?,
        bindings[4] as TextView?,
        bindings[7] as View?,
        bindings[3] as TextView?,
        bindings[1] as IconView?,
        bindings[2] as TextView?
    ) {
        dirtyFlags = -1L
        titleView.tag = null
        subtitleView.tag = null
        valueView.tag = null
        iconView.tag = null
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.tag = null
        (badgeView as TextView).tag = null
        setRootTag(view)
        this.itemClickListener = ActionClickListener(1, 1, this)
        synchronized(this) {
            // Bit 4 makes the first pass attach the click listener and, because mask 6 includes
            // it, also fill every view from whatever item is bound, null included.
            this.dirtyFlags = 4L
        }
        requestRebind()
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.hiding_view_container, 6)
            sViewsWithIds.put(2131362346, 7)
        }

        private fun mapViews(view: View): Array<Any?> {
            // The 8 slots cover indexes 0 to 7.
            return androidx.databinding.ViewDataBinding.mapBindings(null, view, 8, null, sViewsWithIds)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Only ids 1 and 3 are accepted; bit 1 alone never redraws a view, since executeBindings tests
     * the mask 6.
     */
    override fun setVariable(i: Int, obj: Any?): Boolean {
        return when (i) {
            1 -> {
                this.boundItem = obj as HistoryTotalsView?
                synchronized(this) {
                    this.dirtyFlags = 1L or this.dirtyFlags
                }
                notifyChange()
                requestRebind()
                true
            }
            3 -> {
                this.boundData = obj as HistoryGroupItem?
                synchronized(this) {
                    this.dirtyFlags = 2L or this.dirtyFlags
                }
                notifyChange()
                requestRebind()
                true
            }
            else -> false
        }
    }

    override fun onItemClick(view: View, i: Int) {
        // Both values are read at click time, so the most recently bound presenter and item are
        // the ones used.
        val presenter = this.boundItem
        val data = this.boundData as HistoryGroupItem?
        presenter?.apply {
            this as HistoryTotalsFragment
            // A click with a presenter but no item throws NullPointerException here, and a click
            // with no presenter is ignored.
            val item = data!!
            flow?.showHistoryGroupDetailsFragment(item)
        }
    }

    override fun executeBindings() {
        var flag: Long
        synchronized(this) {
            flag = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val value = this.boundData as HistoryGroupItem?
        val dataChanged = flag and 6L
        var descriptionVisibility = 0
        var boundAmount: String? = null
        val boundTitle: String?
        val boundCount: String?
        val boundIconUrl: String?
        val justDescriptionTitle: String?
        if (dataChanged != 0L) {
            val amount: BigDecimal?
            if (value != null) {
                boundTitle = value.title
                boundCount = value.count
                boundIconUrl = value.iconUrl
                justDescriptionTitle = value.description
                amount = value.amount
            } else {
                amount = null
                boundTitle = null
                boundCount = null
                boundIconUrl = null
                justDescriptionTitle = null
            }
            // An empty or null description gives visibility 8 (View.GONE); otherwise it stays 0
            // (View.VISIBLE).
            val isJustDescriptionEmpty = TextUtils.isEmpty(justDescriptionTitle)
            // The formatted amount goes to titleView, while the item's title goes to badgeView.
            boundAmount = CurrencyFormatter.formatCurrency(amount, Currency.KZT, false)
            if (dataChanged != 0L) {
                flag = flag or if (isJustDescriptionEmpty) 16L else 8L
            }
            if (isJustDescriptionEmpty) {
                descriptionVisibility = 8
            }
        } else {
            boundTitle = null
            boundCount = null
            boundIconUrl = null
            justDescriptionTitle = null
        }
        if ((flag and 6L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, boundAmount)
            ViewUtils.hideIfEmpty(this.titleView, boundAmount)
            TextViewBindingAdapter.setText(this.subtitleView, boundCount)
            TextViewBindingAdapter.setText(this.valueView, justDescriptionTitle)
            ViewUtils.hideIfEmpty(this.valueView, justDescriptionTitle)
            // This runs after hideIfEmpty, so this assignment decides the final visibility of
            // valueView.
            this.valueView.visibility = descriptionVisibility
            IconBinder.bindIcon(this.iconView, boundIconUrl)
            TextViewBindingAdapter.setText(this.badgeView as TextView, boundTitle)
        }
        // Only bit 4 re-attaches the listener, so setting a new item redraws the texts without
        // touching the click listener.
        if ((flag and 4L) != 0L) {
            this.rootLayout.setOnClickListener(this.itemClickListener)
        }
    }

    /**
     * Only bit 4 is set, and mask 6 includes it, so the next pass redraws every view from the
     * current item and re-attaches the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
