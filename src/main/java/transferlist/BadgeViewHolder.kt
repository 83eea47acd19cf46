/*
 * Holds a DsCellBadge as the row view, plus the adapter that created it.
 */
package transferlist

import androidx.recyclerview.widget.RecyclerView
import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge

class BadgeViewHolder(val owner: BadgeAdapter, val badge: DsCellBadge) : RecyclerView.ViewHolder(badge) {
}
