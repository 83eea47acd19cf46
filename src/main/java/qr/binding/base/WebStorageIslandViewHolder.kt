/*
 * Wraps the binding's primary view, which must be a DsIsland, as a RecyclerView view holder.
 */
package qr.binding.base

import app.loader.WebStorageHolder
import kz.garroro.core.ui.design_system.core_components.DsIsland
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class WebStorageIslandViewHolder(val binding: WebStorageHolder) : BlockViewHolderBase(binding.primary as DsIsland)
