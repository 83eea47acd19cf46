/*
 * RecyclerView holder whose item view is the binding's primary view, which must be a DsIsland.
 */
package app.ui.islands

import androidx.recyclerview.widget.RecyclerView
import kz.garroro.core.ui.design_system.core_components.DsIsland
import app.holder2.PayloadHolder

class IslandViewHolder(val binding: PayloadHolder) : RecyclerView.ViewHolder(binding.primary as DsIsland)
