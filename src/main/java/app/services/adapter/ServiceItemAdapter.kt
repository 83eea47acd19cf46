/*
 * Shows `Item` lists in a RecyclerView, with diffing from `ItemDiffCallback`. The factory supplies
 * both the layout and the view holder for each view type. The view type is read from each item,
 * and binding hands every holder its item along with its position and the list size.
 */
package app.services.adapter

import app.holder3.ItemAdapterFactory
import app.holder3.Item
import app.holder3.ItemViewHolder
import app.chat.list.ItemDiffCallback
import app.paging2.DelegateHolder
import app.ui.actions.CallbackHolder
import recycler.ListResultCallback
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import android.view.LayoutInflater
import android.view.ViewGroup

class ServiceItemAdapter : ListResultCallback<Any, BlockViewHolderBase> {

    val factory: ItemAdapterFactory

    /**
     * Wraps the click holder as the target of a `DelegateHolder` and passes that on as the
     * factory.
     */
    constructor(parkingClickListener: CallbackHolder) : this(
        DelegateHolder().also {
            it.target = parkingClickListener
        },
    )

    constructor(factory: ItemAdapterFactory) : super(ItemDiffCallback(8)) {
        this.factory = factory
    }

    override fun onBindViewHolder(holder: BlockViewHolderBase, position: Int) {
        val itemHolder = holder as ItemViewHolder
        val item = getItem(position) as Item
        itemHolder.bind(item, position, getItemCount())
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BlockViewHolderBase {
        // The value from `getSpanSize` is used as the layout resource. The view is inflated
        // unattached, because RecyclerView attaches it itself.
        val layoutRes = factory.getSpanSize(viewType)
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutRes, parent, false)
        return factory.createViewHolder(view, viewType)
    }

    override fun onViewRecycled(holder: BlockViewHolderBase) {
        val itemHolder = holder as ItemViewHolder
        // Drops the root click listener so a pooled view keeps no callback from its previous item.
        itemHolder.itemView.setOnClickListener(null)
    }

    /**
     * The item's `count` is its view type, for example the constant in `ServiceUiItem`.
     */
    override fun getItemViewType(position: Int): Int = (getItem(position) as Item).count
}
