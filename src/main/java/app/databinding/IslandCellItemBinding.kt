package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.holder2.PayloadHolder
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage

/**
 * The payment row of SectionListAdapter's history list (layout island_cell_item), bound as the merged
 * binding IslandViewHolder takes: PayloadHolder kind 6, whose root is a DsIsland. Its slots are the ones
 * the adapter reads: the island itself as primary and secondary (its bottom corners are rounded on a
 * month's last row) and the DsCellImage inside it as tertiary.
 * Chosen: kind 6, as no caller names the kind: it is the one kind PayloadHolder.getRoot names a DsIsland
 * root for and no project file builds (7, 13 and 24 are other bindings; kind 25's island binding keeps its
 * cell in secondary, not in tertiary as this adapter reads it); getRoot is all the kind selects here. The
 * layout's view ids are chosen names too (the adapter reads slots, not ids).
 */
object IslandCellItemBinding {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PayloadHolder {
        val root = inflater.inflate(R.layout.island_cell_item, parent, false)
        if (attachToParent) {
            parent?.addView(root)
        }
        return bind(root)
    }

    @JvmStatic
    fun bind(view: View): PayloadHolder =
        PayloadHolder(6, view as DsIsland, view.findViewById<DsCellImage>(R.id.islandCell), view)
}
