/*
 * Wraps one DsCellIcon cell as the RecyclerView holder, keeping it typed as icon so binding needs
 * no cast.
 */
package profileimage.view

import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class IconCellViewHolder(val icon: DsCellIcon) : BlockViewHolderBase(icon)
