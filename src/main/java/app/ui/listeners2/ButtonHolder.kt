package app.ui.listeners2

import androidx.recyclerview.widget.RecyclerView
import app.cell.PatternAdapter
import groups.EntityConverters

/** The backdrop list's button row (PatternAdapter variant 2, button_layout): the adapter and the card and label binding. */
class ButtonHolder(
    @JvmField val adapter: PatternAdapter,
    @JvmField val binding: EntityConverters
) : RecyclerView.ViewHolder(binding.root)
