/*
 * Shows PreviewImage thumbnails in a RecyclerView and diffs list updates through ItemDiffCallback.
 * Each bind loads the item's uri with Glide and wires a remove button to the click component. When
 * attached, each row is sized as a square from the display width. When recycled, the Glide load is
 * cleared so the view is free for its next item.
 */
package app.photos

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.callback3.AppComponent
import app.chat.list.ItemDiffCallback
import app.fragment3.DsInputHolder
import app.picker.PreviewImage
import app.ui.dialog.ViewUtils
import app.ui.listeners2.ActionClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

internal class ImageListAdapter(
    private val onClickListener: AppComponent,
) : ListAdapter<PreviewImage, ImageItemViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * ItemDiffCallback kind 14 is PreviewImage's: the same id is the same row, and full
         * equality is the same content.
         */
        private val DIFF_CALLBACK = ItemDiffCallback(14) as DiffUtil.ItemCallback<PreviewImage>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItemViewHolder =
        ImageItemViewHolder(
            DsInputHolder.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun onBindViewHolder(holder: ImageItemViewHolder, position: Int) {
        val data = getItem(position)
        val listener = onClickListener
        with(holder.binding) {
            val uri = data.uri
            // Crops to fill, then rounds corners by 4 dp, showing splash_logo until the image
            // arrives. The override makes Glide size it 100 dp on both sides.
            Glide.with(root.context)
                .load(uri)
                .apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(ViewUtils.dpToPx(4)),
                    ),
                )
                .placeholder(R.drawable.splash_logo)
                .override(ViewUtils.dpToPx(100))
                .into(ivImage)

            // A null uri hides the remove button.
            ibRemove.visibility = if (uri == null) View.GONE else View.VISIBLE
            // A new listener is set on each bind, so a recycled row never keeps its previous item.
            ibRemove.setOnClickListener(ActionClickListener(27, listener, data))
        }
    }

    override fun onViewAttachedToWindow(holder: ImageItemViewHolder) {
        // Square item, a fifth of the screen width
        val dm = DisplayMetrics()
        val itemView = holder.itemView
        // Real metrics count the full display, system bars included; for example, 1080 px wide
        // gives a 216 px square.
        itemView.display.getRealMetrics(dm)
        val width = dm.widthPixels / 5
        val layoutParams = itemView.layoutParams

        // With no layout params yet, the item keeps its inflated size.
        layoutParams?.let {
            it.width = width
            it.height = width
            // Reassigning the params is what makes the new size take effect.
            itemView.layoutParams = it
        }
    }

    override fun onViewRecycled(holder: ImageItemViewHolder) {
        // Cancels any pending load so a late image cannot land in the reused view.
        Glide.with(holder.itemView.context)
            .clear(holder.binding.ivImage)
    }
}
