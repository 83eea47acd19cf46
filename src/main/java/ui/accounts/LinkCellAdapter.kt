/*
 * RecyclerView adapter whose fixed type picks one of three layouts for the list in items: offer
 * cells mixing icon-text illustrations and banners, bar legend titles with a colored dot, or
 * receipt label-value rows. For type 0, getItemViewType maps each item's class to a
 * LinkCellViewType ordinal, onCreateViewHolder inflates the matching holder for that ordinal and
 * onBindViewHolder fills it; the other types use a single row layout and the base view type. Items
 * are cast per type, so the list contents must match the type chosen at construction.
 */
package ui.accounts

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import recycler.SheetAdapter
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.list3.BarData
import app.ui.list3.ItemViewHolder
import app.core2.ListenerHolder
import bindings.SlotRowBinding
import app.core2.ViewFinder
import app.model.content.CellIllustrationUiModel
import app.model.content.ConfirmModel
import app.model.content.TextCaptionContent
import app.model.content.TextContent
import app.receipt.dialog.ReceiptViewHolder
import app.scenario3.IconBinder
import image.ImageViewUiModel as Account2
import app.scenario3.IconBinder as ImageLoader
import kotlin.NoWhenBranchMatchedException
import kz.garroro.core.ui.design_system.core_components.cell.illustration.view.DsCellIllustration
import kz.garroro.core_base.views.FormatTextView
import app.loader.WebStorageHolder
import app.model17.Banner
import app.model17.IconText
import app.model17.ParcelBase as LinkCellOfferItemUiModel
import app.receipt2.ReceiptDetail

// Type 0 shows offer cells, type 1 shows bar legend items, any other type shows receipt rows
class LinkCellAdapter : SheetAdapter<BlockViewHolderBase> {

    /**
     * Fixed at construction and checked by each override to choose the layout family.
     */
    val type: Int
    val items: ArrayList<Any>

    /**
     * The list starts empty; items are added through the public items field.
     */
    constructor(type: Int) : super() {
        this.type = type
        items = ArrayList()
    }

    /**
     * Wraps a caller's list as bar legend data, forcing type 1; the same list reference is kept,
     * so later changes to it appear on the next rebind.
     */
    constructor(items: ArrayList<Any>) : super() {
        type = 1
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolderBase {
        when (type) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                return when (viewType) {
                    LinkCellViewType.ICON_TEXT.ordinal -> {
                        // A null inflation result is reported as a missing root view.
                        val view = inflater.inflate(2131558703, parent, false)
                            ?: throw NullPointerException("rootView")
                        val illustration = view as DsCellIllustration
                        // The same illustration view serves as both binding root and illustration
                        // child.
                        val bind = ListenerHolder(10, illustration, illustration, false)
                        IllustrationHolder(
                            bind
                        )
                    }
                    LinkCellViewType.BANNER.ordinal -> {
                        val view = inflater.inflate(2131558702, parent, false)
                        // The banner image child is required; if it is absent, the exception names
                        // its id by resource name.
                        val imageView = ViewFinder.findChildViewById(view, 2131362907) as AppCompatImageView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: "
                                    .plus(view.resources.getResourceName(2131362907))
                            )
                        val bind = WebStorageHolder(10, view as FrameLayout, imageView)
                        BannerHolder(
                            bind
                        )
                    }
                    else -> throw IllegalArgumentException("Unknown view type: $viewType")
                }
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558777, parent, false)
                val itemViewHolder =
                    ItemViewHolder(view!!)
                // titleView may stay null, and binding below tolerates a layout without this
                // child.
                itemViewHolder.titleView =
                    view.findViewById<TextView>(R.id.title)
                return itemViewHolder
            }
        }
        val view = LayoutInflater.from(parent.context).inflate(2131559089, parent, false)
        val layout = view as ConstraintLayout
        // missingId tracks which lookup is pending, so the exception names the first absent child:
        // if the label is found but the value is not, it has already switched to the second id
        // before failing.
        var missingId = 2131363547
        val labelView = ViewFinder.findChildViewById(view, 2131363547) as FormatTextView?
        if (labelView != null) {
            missingId = 2131363548
            val valueView = ViewFinder.findChildViewById(view, 2131363548) as TextView?
            if (valueView != null) {
                val bind = SlotRowBinding(layout, layout, labelView, valueView, 16)
                return ReceiptViewHolder(bind)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    override fun getItemViewType(position: Int): Int {
        when (type) {
            0 -> {
                // Each offer must be IconText or Banner; any other subclass throws
                // NoWhenBranchMatchedException.
                when (items[position] as LinkCellOfferItemUiModel) {
                    is IconText -> {
                        return LinkCellViewType.ICON_TEXT.ordinal
                    }
                    is Banner -> {
                        return LinkCellViewType.BANNER.ordinal
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
        // Type 1 and the receipt type use the base adapter's view type, since their
        // onCreateViewHolder branches ignore viewType.
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: BlockViewHolderBase, position: Int) {
        when (type) {
            0 -> {
                if (holder is IllustrationHolder) {
                    val item = items[position] as IconText
                    val subtext = item.description
                    val title = item.title ?: ""
                    // A caption is shown only with a non-blank description: for a description of "
                    // " or null only the title appears, and a null title becomes an empty string.
                    val content = if ((subtext?.isNotBlank() == true)) TextCaptionContent(
                        title,
                        subtext
                    ) else TextContent(title)
                    with(holder.binding.illustration as DsCellIllustration) {
                        setData(
                            CellIllustrationUiModel(
                                illustration = Account2(
                                    url = item.iconUrl?.let { IconBinder.toImageUrl(it) }),
                                content = content,
                                control = ConfirmModel.Empty,
                                false,
                                false
                            )
                        )
                    }
                } else if (holder is BannerHolder) {
                    // The banner URL goes through the same toImageUrl conversion before loading
                    // into the image view.
                    val item = items[position] as Banner
                    (holder.binding.secondary as AppCompatImageView).let {
                        ImageLoader.load(
                            it,
                            item.url?.let { IconBinder.toImageUrl(it) })
                    }
                }
            }
            1 -> {
                holder as ItemViewHolder
                val item = items[position] as BarData
                holder.titleView?.setText(item.title)
                holder.titleView?.let { textView ->
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.OVAL
                    drawable.setColor(item.color)
                    // Each legend title gets a 25 by 25 pixel oval in the item's color at its
                    // start edge.
                    drawable.setSize(25, 25)
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )
                }
            }
            else -> {
                holder as ReceiptViewHolder
                val item = items[position] as ReceiptDetail
                // flag true hides the whole row; otherwise it is made visible again, since a
                // recycled holder may still be GONE from an earlier bind.
                if (item.flag == true) {
                    (holder.binding.state as ConstraintLayout).visibility = View.GONE
                } else {
                    (holder.binding.state as ConstraintLayout).visibility = View.VISIBLE
                    (holder.binding.extra as FormatTextView).text = item.label
                    (holder.binding.callback as TextView).text = item.value
                }
            }
        }
    }

    override fun getItemCount(): Int {
        when (type) {
            0 -> {
                return items.size
            }
            1 -> {
                return items.size
            }
        }
        // Every type counts the same list, so the count is always items.size.
        return items.size
    }
}
