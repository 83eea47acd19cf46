package app.ui.listeners2

import androidx.recyclerview.widget.RecyclerView
import app.cell.PatternAdapter
import app.facecheck3.MessageDao

/** The design-system backdrop's reference row (PatternAdapter variant 3): the adapter and the title/value binding. */
class ReferenceHolder(
    @JvmField val adapter: PatternAdapter,
    @JvmField val binding: MessageDao
) : RecyclerView.ViewHolder(binding.root)
