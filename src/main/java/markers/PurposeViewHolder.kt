package markers

import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

/**
 * Ячейка назначения
 *
 * @param adapter Адаптер списка
 * @param binding Визуальное представление
 */
class PurposeViewHolder(val adapter: PurposeAdapter, val binding: DsCellSelector): BlockViewHolderBase(binding)
