/*
 * Holds one DsCellImage, which is also the row's root item view.
 */
package transferlist

import androidx.recyclerview.widget.RecyclerView
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage

class ImageViewHolder(val cellImage: DsCellImage) : RecyclerView.ViewHolder(cellImage) {
}
