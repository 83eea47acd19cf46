package app.ui.listeners2

import androidx.recyclerview.widget.RecyclerView
import app.cell.PatternAdapter
import app.core2.ListenerHolder

/** The design-system backdrop's text block row (PatternAdapter variant 3): the adapter it belongs to and its text binding. */
class TextHolder(
    @JvmField val adapter: PatternAdapter,
    @JvmField val binding: ListenerHolder
) : RecyclerView.ViewHolder(binding.root)
