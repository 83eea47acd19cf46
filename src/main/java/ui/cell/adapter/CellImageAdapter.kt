/*
 * RecyclerView adapter that draws each history group in itemsState as a DsCellImage row. Each row
 * shows an icon, a title, a description, a KZT amount and a count. Item count and binding both
 * read itemsState directly rather than the list held by the diff-based base class, so rows appear
 * only after itemsState is set. A click on a row passes that row's group to onItemClick.
 */
package ui.cell.adapter

import android.view.LayoutInflater
import click.setClickAction
import app.barcode.HistoryGroupItem
import app.barcode.HistoryGroupsInfo
import item.ItemViewHolder
import app.cell.state.CellCornerStyle
import app.chat.db.ChatDatabaseHolder
import app.chat.list.ItemDiffCallback
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.navigation3.DispatchFunction
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import recycler.ListResultCallback
import app.scenario3.IconBinder
import app.ui.buttons.BoundLambda
import android.view.ViewGroup
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage

/**
 * Adapter for a view holder that contains a view with the CellImage composite component.
 */
class CellImageAdapter(private val onItemClick: DispatchFunction) :
    ListResultCallback<HistoryGroupItem, BlockViewHolderBase>(diffCallback) {

    /**
     * Data model to bound to view.
     */
    var itemsState: HistoryGroupsInfo? = null

    /**
     * A null state or a null group list gives zero rows.
     */
    override fun getItemCount() = itemsState?.groups?.size ?: 0

    override fun onBindViewHolder(holder: BlockViewHolderBase, position: Int) {
        if (holder is ItemViewHolder) {
            // Holders of any other type, and null groups, are left untouched and keep the content
            // of their previous binding.
            itemsState?.groups?.get(position)?.let { group ->
                (holder.binding.image as DsCellImage).apply {
                    // A group without an icon URL passes null to setImage.
                    setImage(group.iconUrl?.let { IconBinder.toIcon(it) })
                    leftContent = CellCornerStyle.TEXT_CAPTION
                    setMainText(group.title)
                    setCaptionText(group.description)
                    // The amount is always formatted as KZT, and fractional digits are kept
                    // because isIntegral is false.
                    setEndText(
                        CurrencyFormatter.formatCurrency(
                            value = group.amount,
                            currency = Currency.KZT,
                            isIntegral = false
                        )
                    )
                    setEndCaptionText(group.count)
                    compact = false
                    hasChevron = true
                    hasDivider = false
                    // The group is bound now, so a click reports the group from this binding, not
                    // the current itemsState.
                    setClickAction(BoundLambda(5, onItemClick, group)::invoke)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolderBase {
        // Inflates the cell layout whose root view is a DsCellImage
        val view = LayoutInflater.from(parent.context).inflate(
            2131558669, parent, false
        ) ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException if the inflated root is not a DsCellImage.
        val image = view as DsCellImage
        return ItemViewHolder(ChatDatabaseHolder(5, image, image))
    }

    companion object {
        private val diffCallback = ItemDiffCallback(21) as androidx.recyclerview.widget.DiffUtil.ItemCallback<HistoryGroupItem>
    }
}
