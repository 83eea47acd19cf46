package app.ui.listeners2

import androidx.recyclerview.widget.RecyclerView
import app.cell.PatternAdapter
import belnolin.AnalyticsTracker

/** The design-system backdrop's button row (PatternAdapter variant 3): the adapter and the button bar binding. */
class ButtonHolderAlt(
    @JvmField val adapter: PatternAdapter,
    @JvmField val binding: AnalyticsTracker
) : RecyclerView.ViewHolder(binding.root)
