/*
 * Holds a DsCellSelector as both the item view and a typed field.
 */
package app.cells

import androidx.recyclerview.widget.RecyclerView
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector

class CellSelectorViewHolder(
    val cellSelector: DsCellSelector
) : RecyclerView.ViewHolder(cellSelector)
