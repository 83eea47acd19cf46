package app.informer

import androidx.recyclerview.widget.RecyclerView
import app.informer.binding.CellInformerBinding

/** The phone pattern row (PatternAdapter variant 1): its cell and informer binding. */
class InformerCellViewHolder(
    @JvmField val binding: CellInformerBinding
) : RecyclerView.ViewHolder(binding.root)
