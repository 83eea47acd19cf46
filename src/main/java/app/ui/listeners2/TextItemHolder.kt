package app.ui.listeners2

import androidx.recyclerview.widget.RecyclerView
import app.cell.PatternAdapter
import app.core2.TaggedHolder

/** The backdrop list's text block row (PatternAdapter variant 2): the adapter it belongs to and its text binding. */
class TextItemHolder(
    @JvmField val adapter: PatternAdapter,
    @JvmField val binding: TaggedHolder
) : RecyclerView.ViewHolder(binding.root)
