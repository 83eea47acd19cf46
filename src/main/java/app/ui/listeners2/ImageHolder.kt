package app.ui.listeners2

import androidx.recyclerview.widget.RecyclerView
import app.loader.WebStorageHolder

/**
 * The design-system backdrop's illustration row (PatternAdapter variant 3): its illustration binding.
 * PatternAdapter also reads a lazily built Glide request listener from it, whose work no caller
 * shows; it is not written.
 */
class ImageHolder(
    @JvmField val binding: WebStorageHolder
) : RecyclerView.ViewHolder(binding.root)
