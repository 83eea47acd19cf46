/*
 * Creates bordered, rounded cards for a horizontal photo strip and binds each card to one
 * ScrollerItem through PhotoStripHolder. Each card is sized so that a configurable number of
 * cards, 2.3 by default, fits the screen width. Border colour and visible count are read from the
 * owner's config when a holder is created, so config set later only affects holders created
 * afterwards.
 */
package app.product.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.ScrollerItem
import app.ui.dialog.dp
import app.util3.AppHelpers

class PhotoStripAdapter(
    val owner: PhotoStripView,
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Falls back to a fixed width chosen by density bucket when resources or display metrics are
   * null.
   */
  val screenWidth: Int =
      context.resources?.displayMetrics?.widthPixels
          ?: if (AppHelpers.getDensityBucket() == "hdpi") 238.dp() else 270.dp()
  val padding: Int = 8

  var items: List<ScrollerItem> = listOf()

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * The cast holds because onCreateViewHolder only returns PhotoStripHolder.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as PhotoStripHolder).bind(items[position], owner.actions)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val itemView = LayoutInflater.from(parent.context)
        .inflate(app.messenger.R.layout.view_photostrip_item, parent, false)

    val background =
        GradientDrawable().apply {
          setStroke(
              1.dp(), com.bumptech.glide.parseColorOrDefault(owner.config?.borderColor ?: "#e5e5e5")
          )
          cornerRadius = 16.dp().toFloat()
        }

    val orderVisibleCount = owner.config?.orderVisibleCount ?: 2.3
    // Example: a screenWidth of 1080 with 8.dp() as 24 px gives (1080 - 48) / 2.3, which truncates
    // to 448 px per card.
    val cardWidth = ((screenWidth - 2 * padding.dp()) / orderVisibleCount).toInt()
    itemView.layoutParams = itemView.layoutParams.apply {
      width = cardWidth
      height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    itemView.background = background

    return PhotoStripHolder(owner, itemView, cardWidth, orderVisibleCount)
  }
}
