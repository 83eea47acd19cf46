/*
 * Holds an item view and the ImageView with id image, found once when the holder is built.
 */
package app.widgets

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ListItemHolder

class ImageViewHolder(itemView: View) : ListItemHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image) as ImageView
}
