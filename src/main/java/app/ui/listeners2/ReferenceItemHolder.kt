package app.ui.listeners2

import androidx.recyclerview.widget.RecyclerView
import app.cell.PatternAdapter
import app.facecheck3.MessageDao

/** The backdrop list's reference row (PatternAdapter variant 2): the adapter and the title/value binding. */
class ReferenceItemHolder(
    @JvmField val adapter: PatternAdapter,
    @JvmField val binding: MessageDao
) : RecyclerView.ViewHolder(binding.root)
