/*
 * Binds one transfer history row. A TransferHistoryItem supplies the texts, icon, colour and
 * visibilities. A separately set item, cast to HistoryListFragment, is used only when the row is
 * tapped. setVariable records in mDirtyFlags which of the two changed and requests a rebind.
 * executeBindings then copies and clears the flags, and it redraws every view when the row data
 * changed or a full rebind was asked for. The root click listener is attached only on the
 * full-rebind bit, and taps reach onItemClick, which picks an action from the item type.
 */
package app.binding2

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.kid.AlertDialogBuilder
import app.scenario3.IconBinder
import app.ui.listener.OnItemSelectedListener
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.transfers.history.TransferDialogOpener
import app.card.view.CardSelectable
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem
import historyitem.HistoryItemType
import html.HtmlFormatter
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.transfers.main.steps.HistoryListFragment
import ui.click.ActionClickListener
import java.math.BigDecimal

public class TransferHistoryItemBinding private constructor(
    root: View,
    bindings: kotlin.Array<kotlin.Any?>
) : InfoRowBinding(
        root,
        bindings[5] as TextView?,
        bindings[6] as TextView?,
        bindings[4] as TextView?,
        bindings[1] as IconView?,
        bindings[8] as TextView?,
        bindings[2] as TextView?,
        bindings[3] as TextView?,
        bindings[7] as TextView?
    ),
    OnItemSelectedListener {
    /**
     * Bit 0x1 marks the item, 0x2 the row data and 0x4 a full rebind. Bits 0x8 to 0x100 are added
     * inside executeBindings from the comment and info checks.
     */
    public var mDirtyFlags: kotlin.Long = -1L

    public val mboundView0: androidx.constraintlayout.widget.ConstraintLayout

    public val itemClickListener: ActionClickListener

    public constructor(root: View) : this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 12, null, VIEW_ID_MAP))

    /**
     * Clears the binding tags that mapBindings used to place the views. It then builds the row's
     * single listener, with case 1, and requests the first full bind.
     */
    init {
        // Barriers and the space only shape the layout, they are not bound
        bindings[9] as Barrier?
        bindings[10] as Barrier?
        bindings[11] as Space?
        amountView.tag = null
        infoView.tag = null
        dateView.tag = null
        iconView.tag = null
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.tag = null
        commentView.tag = null
        titleView.tag = null
        descriptionView.tag = null
        subtitleView.tag = null
        setRootTag(root)
        itemClickListener = ActionClickListener(1, 3, this)
        synchronized(this) { mDirtyFlags = 4L }
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 4L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    public override fun hasPendingBindings(): kotlin.Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Variable 1 is the click host and variable 3 is the row data, which is held in the tag
     * property. Any other id returns false.
     */
    public override fun setVariable(variableId: kotlin.Int, `value`: kotlin.Any?): kotlin.Boolean {
        var variableSet: kotlin.Boolean = true
        if (1 == variableId) {
            item = (`value`) as CardSelectable?
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
            notifyChange()
            requestRebind()
        } else if (3 == variableId) {
            tag = (`value`) as TransferHistoryItem?
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
            notifyChange()
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Does nothing until item is set. Once it is set, tag must be set too, because tag1!! throws
     * otherwise. Transfer, payment and operation rows all open the same transfer dialog from the
     * row's extra. They skip it when extra is null or the fragment has no activity.
     */
    public override fun onItemClick(
        view: View,
        position: kotlin.Int
    ): kotlin.Unit {
        val item1: CardSelectable? = item
        val tag1: TransferHistoryItem? = tag
        if (item1 != null) {
            val fragment = item1 as HistoryListFragment
            val historyItem: TransferHistoryItem = tag1!!
            val resourceId: HistoryItemType? = historyItem.resourceId
            val extra: kotlin.String? = historyItem.extra
            when (resourceId) {
                HistoryItemType.TRANSFER -> {
                    if (extra != null) {
                        fragment.baseActivity?.launch { TransferDialogOpener(fragment, extra).open() }
                    }
                }
                HistoryItemType.INFO -> {
                    // A missing context menu title falls back to a string resource. The dialog
                    // gets a single positive button with no listener.
                    val title: kotlin.String = historyItem.contextMenuTitle ?: fragment.getString(2131952066)
                    val dialogBuilder = AlertDialogBuilder(title = title, message = historyItem.contextMenuContent)
                    dialogBuilder.setPositiveButton(fragment.getString(2131952636), null)
                    dialogBuilder.show(fragment.context)
                }
                HistoryItemType.INACTIVE -> Unit
                HistoryItemType.PAYMENT -> {
                    if (extra != null) {
                        fragment.baseActivity?.launch { TransferDialogOpener(fragment, extra).open() }
                    }
                }
                HistoryItemType.OPERATION -> {
                    if (extra != null) {
                        fragment.baseActivity?.launch { TransferDialogOpener(fragment, extra).open() }
                    }
                }
                else -> Unit
            }
        }
    }

    public override fun executeBindings(): kotlin.Unit {
        var dirtyFlags: kotlin.Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item: TransferHistoryItem? = tag
        // Bit 0x2 (new row data) or 0x4 (full rebind) redraws every view. Bit 0x1 alone skips
        // this, because the click host is never displayed.
        val changedFlags: kotlin.Long = dirtyFlags and 6L
        var icon: Drawable? = null
        var comment: kotlin.String? = null
        var title: kotlin.String? = null
        var info: kotlin.String? = null
        var subtitle: kotlin.String? = null
        var subtitleVisibility: kotlin.Int = 0
        var iconUrl: kotlin.String? = null
        var infoColor: kotlin.Int = 0
        var date: kotlin.String? = null
        var description: kotlin.String? = null
        var formattedAmount: kotlin.String? = null
        var hasComment: kotlin.Boolean = false
        var infoVisibility: kotlin.Int = 0
        var commentVisibility: kotlin.Int = 0
        if (changedFlags != 0L) {
            var amount: BigDecimal? = null
            var currency: Currency? = null
            // With no row data, every value stays null or 0. Texts are then cleared, and amount
            // and currency reach the formatter as null.
            if (item != null) {
                icon = item.icon
                amount = item.amount
                comment = item.comment
                title = item.title
                info = item.info
                subtitle = item.subtitle
                subtitleVisibility = item.subtitleVisibility
                currency = item.currency
                iconUrl = item.iconUrl
                infoColor = item.infoColor
                date = item.date
                description = item.description
            }
            hasComment = comment != null
            val infoMissing: kotlin.Boolean = info == null
            formattedAmount = CurrencyFormatter.formatCurrency(amount, currency, true)
            if (changedFlags != 0L) {
                // A comment such as "Paid" adds 272 (0x100 | 0x10), and its 0x100 bit enables
                // fromHtml below. A null comment adds 136 (0x80 | 0x8), so nothing is parsed.
                dirtyFlags = dirtyFlags or (if (hasComment) 272L else 136L)
            }
            if ((dirtyFlags and 6L) != 0L) {
                dirtyFlags = dirtyFlags or (if (infoMissing) 64L else 32L)
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the comment and info lines collapse when
            // their text is null.
            commentVisibility = if (hasComment) 0 else 8
            infoVisibility = if (infoMissing) 8 else 0
        }
        val htmlComment: Spanned? = if ((dirtyFlags and 0x100L) != 0L) HtmlFormatter.fromHtml(comment) else null
        val bindFlags: kotlin.Long = dirtyFlags and 6L
        // The comment view shows the parsed HTML only when a comment exists; otherwise it gets
        // null text.
        val shownComment: Spanned? = if (bindFlags != 0L) (if (hasComment) htmlComment else null) else null
        if (bindFlags != 0L) {
            val view: TextView = amountView
            // setCompoundDrawables uses each drawable's existing bounds, so the icon is sized to
            // its intrinsic width and height first. The other three drawables already on the view
            // are kept, and a null icon clears only the start slot.
            if (icon != null) {
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            }
            val compoundDrawables = view.compoundDrawables
            view.setCompoundDrawables(icon, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
            androidx.databinding.adapters.TextViewBindingAdapter.setText(amountView, formattedAmount)
            // A single infoColor tints the amount, the info and the subtitle texts.
            amountView.setTextColor(infoColor)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(infoView, info)
            infoView.setTextColor(infoColor)
            infoView.setVisibility(infoVisibility)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(dateView, date)
            IconBinder.bindIcon(iconView, iconUrl, title)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(commentView, shownComment)
            commentView.setVisibility(commentVisibility)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, title)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(descriptionView, description)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleView, subtitle)
            subtitleView.setTextColor(infoColor)
            subtitleView.setVisibility(subtitleVisibility)
        }
        // Only the full-rebind bit attaches the root listener, so this happens once per init or
        // invalidateAll and not on every data change.
        if ((dirtyFlags and 0x4L) != 0L) {
            mboundView0.setOnClickListener(itemClickListener)
        }
    }

    public companion object {
        /**
         * Only the two barriers and the space are found by id, in slots 9 to 11. All other slots
         * are filled from the views' binding tags.
         */
        public val VIEW_ID_MAP: SparseIntArray = SparseIntArray().apply {
            put(R.id.startInfo, 9)
            put(R.id.centerInfo, 10)
            put(R.id.bottom_start_info, 11)
        }
    }
}
