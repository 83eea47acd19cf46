/*
 * Fills one photo-strip card. It sets the title, rebuilds a row of square thumbnails loaded with
 * Glide (one per sku), and attaches a click listener built from the owner view and the action
 * handler.
 */
package app.product.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SwitchClickListener
import app.handler.ActionHandler
import app.model.ScrollerItem
import com.bumptech.glide.Glide

class PhotoStripHolder(
    val owner: PhotoStripView,
    itemView: View,
    val itemWidth: Int,
    val orderVisibleCount: Double
) : RecyclerView.ViewHolder(itemView) {
  val titleView: TextView = itemView.findViewById(R.id.title)
  val imagesContainer: LinearLayout = itemView.findViewById(R.id.images_container)
  /**
   * This is 0 when the container's params carry no margins.
   */
  val horizontalPadding =
      (imagesContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.marginStart + it.marginEnd } ?: 0

  fun bind(item: ScrollerItem, actionHandler: ActionHandler?) {
    titleView.text = item.text

    // Holders are reused, so the previous item's thumbnails are removed before the new ones are
    // added.
    imagesContainer.removeAllViews()
    // Example: an itemWidth of 448, margins of 32 and a count of 2.3 give (448 - 32) / 2.3, which
    // truncates to 180 px squares.
    val layoutSize = ((itemWidth - horizontalPadding) / orderVisibleCount).toInt()
    item.sku.forEach { sku ->
      ImageView(itemView.context)
          .apply { layoutParams = LinearLayout.LayoutParams(layoutSize, layoutSize) }
          .also { imageView -> Glide.with(itemView.context).load(sku.imageUrl).into(imageView) }
          .also(imagesContainer::addView)
    }

    itemView.setOnClickListener(
        SwitchClickListener(2, item, owner, actionHandler)
    )
  }
}
