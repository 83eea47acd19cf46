/*
 * RecyclerView ViewHolder that uses the given DsCellSelector as its item view and keeps it
 * reachable as cellSelector.
 */
package app.cell

import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class CellSelectorViewHolder(val cellSelector: DsCellSelector) : BlockViewHolderBase(cellSelector)
