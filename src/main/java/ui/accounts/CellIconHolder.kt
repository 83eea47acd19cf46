/*
 * View holder keeping an ActionsAdapter and an icon cell binding; the binding's root view must be
 * a DsCellIconBg, or the cast throws.
 */
package ui.accounts

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import app.callbacks.ActionsAdapter
import databinding.CellIconBinding
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg

class CellIconHolder(
    val adapter: ActionsAdapter,
    val binding: CellIconBinding
) : BlockViewHolderBase(binding.rootView as DsCellIconBg)
