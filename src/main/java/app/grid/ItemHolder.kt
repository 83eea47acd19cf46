package app.grid

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.modules.payments.main.model.ItemType

/**
 * A grid widget's cell (ActionsAdapter kind 14): the item widget made for the grid's [type], kept
 * with that type so binding casts [itemWidget] to the class made for it.
 */
class ItemHolder(@JvmField val itemWidget: ViewGroup, @JvmField val type: ItemType) : RecyclerView.ViewHolder(itemWidget)
