/*
 * View holder for illustration cells; LinkCellAdapter creates it for icon-text offers and fills
 * binding.illustration when binding.
 */
package ui.accounts

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import app.core2.ListenerHolder
import kz.garroro.core.ui.design_system.core_components.cell.illustration.view.DsCellIllustration

class IllustrationHolder(
    val binding: ListenerHolder
) : BlockViewHolderBase(binding.rootView as DsCellIllustration)
