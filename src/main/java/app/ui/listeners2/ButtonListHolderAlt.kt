package app.ui.listeners2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.cell.PatternAdapter
import app.core2.ConfigHolder

/**
 * The design-system backdrop's button list row (PatternAdapter variant 3): the adapter whose selected item
 * holds the buttons' callbacks, and the list binding; the context is the parent's, as the adapter passes it.
 */
class ButtonListHolderAlt(
    @JvmField val adapter: PatternAdapter,
    @JvmField val binding: ConfigHolder,
    context: Context
) : RecyclerView.ViewHolder(binding.root)
