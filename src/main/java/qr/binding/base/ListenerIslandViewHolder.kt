/*
 * Wraps the binding's root view, which must be a DsIsland, as a RecyclerView view holder.
 */
package qr.binding.base

import app.core2.ListenerHolder
import kz.garroro.core.ui.design_system.core_components.DsIsland
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class ListenerIslandViewHolder(val binding: ListenerHolder) : BlockViewHolderBase(binding.root as DsIsland)
