/*
 * RecyclerView holder whose item view is the binding's image cast to DsCellImage; any other image
 * type throws.
 */
package item

import app.chat.db.ChatDatabaseHolder as PregnancyCardFragmentBinding
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(
    val binding: PregnancyCardFragmentBinding
) : RecyclerView.ViewHolder(binding.image as DsCellImage)
