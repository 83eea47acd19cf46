/*
 * RecyclerView view holder whose item view is the binding's island, cast to DsIsland.
 */
package app.ui.cell2

import app.fragment3.DsInputHolder
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import kz.garroro.core.ui.design_system.core_components.DsIsland

class IslandHolder(val binding: DsInputHolder) : BlockViewHolderBase(binding.island as DsIsland)
