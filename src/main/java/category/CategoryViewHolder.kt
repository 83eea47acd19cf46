/*
 * Holds one category card and its adapter; the card's root is the item view.
 */
package category

import androidx.recyclerview.widget.RecyclerView
import cards2.DsCategoryCardView as CategoryCardView

class CategoryViewHolder(
    val adapter: CategoryAdapter,
    val binding: CategoryCardView,
) : RecyclerView.ViewHolder(binding.rootView)
