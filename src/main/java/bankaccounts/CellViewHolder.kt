/*
 * Row holder that pairs a DsCellDefault cell, which is also its item view, with an ActionsAdapter.
 */
package bankaccounts

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionsAdapter
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault

class CellViewHolder(
    val presenter: ActionsAdapter,
    val cell: DsCellDefault
) : RecyclerView.ViewHolder(cell)
