/*
 * Shows ServiceItem entries as category cards in a RecyclerView. ListAdapter diffs each submitted
 * list, each card is built in code rather than inflated, and each bind pushes the item's title,
 * icon and a click function into the card's observable fields.
 */
package category

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ui.category.ActionHandler as ActionCallback
import cards2.DsCategoryCardView as CategoryCardView
import app.cell.state.DispatchingFunction
import androidx.recyclerview.widget.DiffUtil
import app.chat.list.ItemDiffCallback as CategoryDiffCallback
import app.scenario3.IconBinder
import image.ImageViewUiModel as ImageSource
import app.navigation5.CallbackDispatcher
import app.barcode.ServiceItem

class CategoryAdapter(
  val onCategoryClickListener: CallbackDispatcher,
) : ListAdapter<ServiceItem, CategoryViewHolder>(DIFF_CALLBACK) {

  companion object {
    private val DIFF_CALLBACK = CategoryDiffCallback(20) as DiffUtil.ItemCallback<ServiceItem>
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
    val binding = CategoryCardView(parent.context).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
      )
    }
    return CategoryViewHolder(this, binding)
  }

  override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
    val item = getItem(position)
    // A missing redesign icon URL gives an image model holding null instead of calling IconBinder,
    // so the card gets no icon source.
    val iconUrl = item.redesignIconUrl
    holder.binding.data.value = ActionCallback(
      item.title,
      ImageSource(if (iconUrl != null) IconBinder.toIconUrl(iconUrl) else null),
    )
    // The click function is rebuilt on every bind, so a recycled holder carries the newly bound
    // item, not the one it showed before.
    holder.binding.onClickListener.value = DispatchingFunction(15, holder.adapter, item) as () -> Unit
  }
}
