package app.ui.listeners2

import androidx.recyclerview.widget.RecyclerView
import app.core2.CompositeHelper

/**
 * The backdrop list's image row (PatternAdapter variant 2): its image binding. PatternAdapter also
 * reads a lazily built Glide request listener from it, whose work no caller shows; it is not written.
 */
class ImageItemHolder(
    @JvmField val binding: CompositeHelper
) : RecyclerView.ViewHolder(binding.root)
