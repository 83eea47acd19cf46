/*
 * Renders a refund status page as a RecyclerView list whose items live in an AsyncListDiffer, so
 * item count, view types and binding all read differ.currentList. getItemViewType maps each item
 * class to a number, onCreateViewHolder inflates a matching island layout and wraps it in a
 * binding holder, and onBindViewHolder dispatches on the holder class and fills design-system
 * views from the item's data. The status field, set from outside, picks the result banner's colour
 * state. Subscription toggles hand off to ToggleCheckedListener, which reaches back through host,
 * while receipt rows send clicks to ViewClickHandler.
 */
package transfer.refund.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import belnolin.AnalyticsTracker
import cellstate.CellRightControl
import cellstate.CellLeftContent
import app.chat.list.ItemDiffCallback
import app.ui.binding3.LayoutBinding
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.loader.WebStorageHolder
import app.serializers.ProcessingState as AccountType2
import app.repository.HostFragment
import app.transfer.ui.ViewClickHandler
import app.ui.bridge2.Status as BannerStatus
import app.core2.ListenerHolder as LogWrapper
import app.core2.ViewFinder
import java.math.BigDecimal
import kotlin.NoWhenBranchMatchedException
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsResultBanner
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import markers.MarkerInterface
import qr.binding.base.WebStorageIslandViewHolder as CellIconBinding
import qr.binding.base.HostIslandViewHolder as IslandCellBinding
import qr.binding.base.QrViewBinding
import qr.binding.base.ListenerIslandViewHolder as ResultBannerBinding
import qr.binding.base.IslandViewHolder as TextBinding
import app.transfer.model3.ItemDetails as ListKey
import app.transfer.model3.TransferInfo
import app.transfer.model3.TransferReceipt
import app.transfer.model3.TransferStatusInfo
import app.transfer.model3.TransferSubscription
import app.transfer.model3.TransferWidgetButton

/**
 * host is kept as given, but ToggleCheckedListener casts it to AbstractTransferBillDialog, so it
 * must be one once a subscription toggle changes.
 */
class StatusPageAdapter(statusPageAct: MarkerInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Shared by every adapter instance; AsyncListDiffer uses it to work out item changes off
         * the main thread and then dispatches them to this adapter.
         */
        val diffCallback = ItemDiffCallback(9)
    }

    /**
     * Read only while binding a TransferStatusInfo row; while it is null the banner's status is
     * left as it is.
     */
    var status: AccountType2? = null
    val host: MarkerInterface = statusPageAct
    val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Status info is 1, receipt 2, subscription 3, info 4, widget button 5 and anything else 0.
     * onCreateViewHolder has no case for 5, so widget buttons get the fallback layout shared with
     * 0. Every element must be a ListKey, or the cast throws ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position] as ListKey
        val i1: Int
        if (item is TransferStatusInfo) {
            i1 = 1
        } else if (item is TransferReceipt) {
            i1 = 2
        } else if (item is TransferSubscription) {
            i1 = 3
        } else if (item is TransferInfo) {
            i1 = 4
        } else if (item is TransferWidgetButton) {
            i1 = 5
        } else {
            i1 = 0
        }
        return i1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position] as ListKey
        // Dispatch is by holder class; inside each branch the item class is checked too, and o
        // stays null when it does not match, which skips the bind.
        val isResult = holder is ResultBannerBinding
        var k0: TransferStatusInfo? = null
        var c0: TransferReceipt? = null
        var m0: TransferSubscription? = null
        var o: Any? = null
        if (isResult) {
            if (item is TransferStatusInfo) {
                k0 = item
                o = k0
            }
            if (o != null) {
                val binding = holder as ResultBannerBinding
                val s = status
                // o is non-null only after item matched TransferStatusInfo, so k0 is set here; the
                // same holds for c0 and m0 below.
                val d1 = k0!!.data
                if (d1 != null) {
                    val banner = binding.binding.view as DsResultBanner
                    if (s != null) {
                        // Ordinal 0 gives NEUTRAL, 1, 3, 4, 5 and 7 give SUCCESS, and 2 and 6 give
                        // NEGATIVE; any other ordinal throws NoWhenBranchMatchedException. For
                        // example, a status with ordinal 6 shows a NEGATIVE banner.
                        val n = when (s.ordinal) {
                            0 -> BannerStatus.NEUTRAL
                            1, 3, 4, 5, 7 -> BannerStatus.SUCCESS
                            2, 6 -> BannerStatus.NEGATIVE
                            else -> throw NoWhenBranchMatchedException()
                        }
                        banner.status = n
                    }
                    // Title, description and both amounts are each applied only when present, and
                    // each optional part turns on its has-flag before its text is set.
                    val c1 = d1.title
                    if (c1 != null) {
                        banner.setTitle(c1)
                    }
                    val d2 = d1.description
                    if (d2 != null) {
                        val hasDescription = true
                        banner.hasDescription = hasDescription
                        banner.setDescription(d2)
                    }
                    // A missing currency falls back to KZT for both amounts: a transferAmount of
                    // 5000 with no transferCurrency is formatted by formatCurrency(5000, KZT,
                    // true).
                    val defaultCurrency = Currency.KZT
                    val e3: BigDecimal? = d1.transferAmount
                    if (e3 != null) {
                        val hasAccentText = true
                        banner.hasAccentText = hasAccentText
                        val i1 = d1.transferCurrency
                        val currency = i1 ?: defaultCurrency
                        val s1 = CurrencyFormatter.formatCurrency(e3, currency, true)
                        banner.setAccentText(s1)
                    }
                    val p: BigDecimal? = d1.foreignAmount
                    if (p != null && p != BigDecimal.ZERO) {
                        val hasRegularText = true
                        banner.hasRegularText = hasRegularText
                        val v = d1.foreignAmountCurrency
                        val cur = v ?: defaultCurrency
                        val fmt = CurrencyFormatter.formatCurrency(p, cur, true)
                        banner.setRegularText(fmt)
                    }
                }
            }
        } else if (holder is CellIconBinding) {
            if (item is TransferReceipt) {
                c0 = item
                o = c0
            }
            if (o != null) {
                val binding = holder as CellIconBinding
                // Receipt row: a chevron cell with no divider and a caption layout, a fixed icon
                // resource, the title as main text and the description as caption.
                val d1 = c0!!.data
                if (d1 != null) {
                    val cell = binding.binding.secondary as DsCellIcon
                    cell.hasChevron = true
                    val e2 = binding.binding.secondary as DsCellIcon
                    val hasDivider = false
                    e2.hasDivider = hasDivider
                    e2.leftContent = CellLeftContent.TEXT_CAPTION
                    DsCellIcon.setIcon(e2, 2131231318)
                    e2.setMainText(d1.title)
                    val desc = d1.description
                    e2.setCaptionText(desc)
                }
                // The click listener is attached whenever the item is a receipt, even when its
                // data is null, and passes this adapter and the item to ViewClickHandler.
                val c1 = ViewClickHandler(5, this, o)
                holder.itemView.setOnClickListener(c1)
            }
        } else if (holder is IslandCellBinding) {
            if (item is TransferSubscription) {
                m0 = item
                o = m0
            }
            if (o != null) {
                if (position > 0) {
                    // A subscription right after a receipt joins its island without a rounded top
                    val prevItem = differ.currentList[position - 1]
                    if (prevItem is TransferReceipt) {
                        (holder.binding.island as DsIsland).hasRadiusTop = false
                    } else {
                        (holder.binding.island as DsIsland).hasRadiusTop = true
                    }
                }
                val u1 = holder.binding
                val d1 = m0!!.data
                if (d1 != null) {
                    val cell = u1.cell as DsCellIcon
                    cell.leftContent = CellLeftContent.TEXT_CAPTION
                    val hasDivider = false
                    cell.hasDivider = hasDivider
                    // Subscription row: a caption cell with a fixed icon and a toggle on the
                    // right, whose caption shows the current subscriptionId.
                    DsCellIcon.setIcon(cell, 2131231619)
                    cell.setMainText(d1.title)
                    val sub = d1.subscriptionId
                    cell.setCaptionText(sub)
                    cell.rightControl = CellRightControl.TOGGLE
                }
                // The toggle starts checked when the item already has a subscription id; d1 is
                // dereferenced outside the null check above, so the item's data must be non-null
                // here or the !! throws.
                val checked = d1!!.hasSubscriptionId()
                (u1.cell as DsCellIcon).setToggleChecked(checked)
                // The toggle state is applied before this item's listener is attached, so the
                // listener built here is not triggered by the bind itself.
                val listener = ToggleCheckedListener(this, m0, holder)
                (u1.cell as DsCellIcon).setToggleCheckChangedListener(listener)
            }
        } else if (holder is TextBinding) {
            val y0: TransferInfo? = if (item is TransferInfo) item else null
            if (y0 != null) {
                val b = holder as TextBinding
                val d1 = y0.data
                // o is still null in this branch, so the text is set only when the description is
                // non-null; it is parsed as HTML in compact mode.
                if ((d1?.description ?: o) != null) {
                    (b.binding.view as DsTextView).setText(Html.fromHtml(d1?.description, Html.FROM_HTML_MODE_COMPACT))
                }
            }
        } else if (holder is QrViewBinding) {
            // no-op
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each layout is inflated without attaching to parent, as RecyclerView requires, and its
        // required child is then looked up; a missing child throws NullPointerException naming
        // that resource.
        val inflater = LayoutInflater.from(parent.context)
        val m0: RecyclerView.ViewHolder
        if (viewType == 1) {
            val view = inflater.inflate(2131558597, parent, false)
            val island = view as DsIsland
            val banner = ViewFinder.findChildViewById(view, 2131362506) as DsResultBanner?
            if (banner == null) {
                val m1 = "Missing required view with ID: "
                throw NullPointerException(m1 + view.resources.getResourceName(2131362506))
            } else {
                val c = LogWrapper(9, island, banner, false)
                m0 = ResultBannerBinding(c)
            }
        } else if (viewType == 2) {
            val view = inflater.inflate(2131558596, parent, false)
            val island = view as DsIsland
            val icon = ViewFinder.findChildViewById(view, 2131362472) as DsCellIcon?
            if (icon == null) {
                val m1 = "Missing required view with ID: "
                throw NullPointerException(m1 + view.resources.getResourceName(2131362472))
            } else {
                val c = WebStorageHolder(9, island, icon)
                m0 = CellIconBinding(c)
            }
        } else if (viewType == 3) {
            val view = inflater.inflate(2131558598, parent, false)
            val island = view as DsIsland
            val icon = ViewFinder.findChildViewById(view, 2131362473) as DsCellIcon?
            if (icon == null) {
                val m1 = "Missing required view with ID: "
                throw NullPointerException(m1 + view.resources.getResourceName(2131362473))
            } else {
                val e = HostFragment(11, island, island, icon)
                m0 = IslandCellBinding(e)
            }
        } else if (viewType == 4) {
            val view = inflater.inflate(2131558593, parent, false)
            val view1 = ViewFinder.findChildViewById(view, 2131362513) as DsTextView?
            if (view1 == null) {
                val m1 = "Missing required view with ID: "
                throw NullPointerException(m1 + view.resources.getResourceName(2131362513))
            } else {
                val island = view as DsIsland
                val b = AnalyticsTracker(9, island, view1, false)
                m0 = TextBinding(b)
            }
        } else {
            // Every other view type, including 0 and 5, gets a ConstraintLayout root wrapped in
            // QrViewBinding, which onBindViewHolder leaves untouched.
            val view = inflater.inflate(2131558592, parent, false)
                ?: throw NullPointerException("rootView")
            val layout = view as ConstraintLayout
            val d = LayoutBinding(layout, 25)
            m0 = QrViewBinding(layout)
        }
        return m0
    }
}
