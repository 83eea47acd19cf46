/*
 * RecyclerView view holder that keeps its root ViewGroup and the EventStore it was created with.
 */
package ui.holder

import table.adapter.EventStore
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class ItemViewHolder(val rootView: ViewGroup, val itemType: EventStore) :
    BlockViewHolderBase(rootView)
