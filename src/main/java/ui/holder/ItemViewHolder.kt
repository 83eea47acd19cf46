package ui.holder

import analytics.EventStore
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

/**
 * Holds the row's root view together with the event store value it was bound with.
 */
class ItemViewHolder(val rootView: ViewGroup, val itemType: EventStore) :
    BlockViewHolderBase(rootView)
