/*
 * Holds the DsCellIcon that serves as the row's item view, for IconCellAdapter to bind.
 */
package app.ui.cell

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon

class IconCellViewHolder(
    val icon: DsCellIcon
) : BlockViewHolderBase(icon)
