/*
 * Wraps the binding's first view, which must be a DsIsland, as a RecyclerView view holder.
 */
package qr.binding.base

import app.repository.HostFragment
import kz.garroro.core.ui.design_system.core_components.DsIsland
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class HostIslandViewHolder(val binding: HostFragment) : BlockViewHolderBase(binding.first as DsIsland)
