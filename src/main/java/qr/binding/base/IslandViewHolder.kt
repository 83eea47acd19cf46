/*
 * Wraps the binding's primary view, which must be a DsIsland, as a RecyclerView view holder.
 */
package qr.binding.base

import belnolin.AnalyticsTracker
import kz.garroro.core.ui.design_system.core_components.DsIsland
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class IslandViewHolder(val binding: AnalyticsTracker) : BlockViewHolderBase(binding.primary as DsIsland)
