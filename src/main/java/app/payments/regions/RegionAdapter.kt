/*
 * Lists regions in a diff-based RecyclerView adapter. Each row shows the region's flag image, name
 * and details title, with a divider under every row except the last. View holders are created by
 * inflating the city item layout and checking each required child by ID before building the
 * binding. A click on a row is routed through a ClickHandler, which receives the holder's adapter
 * and the bound item.
 */
package app.payments.regions

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import alipay.model.Region
import app.callbacks.ActionDispatcher2
import app.callbacks.ClickHandler
import app.chat.list.ItemDiffCallback
import app.core2.ViewFinder
import app.scenario3.IconBinder
import android.view.LayoutInflater
import databinding.ViewItemCityBinding
import recycler.ListResultCallback
import app.ui.dialog.ViewUtils

class RegionAdapter(
    val onItemClickListener: ActionDispatcher2
) : ListResultCallback<Region, RegionViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
        // Example: with 5 items, only position 4 hides its divider, and positions 0 to 3 show it.
        val hideDivider = position == getItemCount() - 1
        val item = getItem(position)

        holder.binding.run {
            (root as ConstraintLayout).setOnClickListener(ClickHandler(25, holder.adapter, item))

            // When the region has no flag, a null URL is passed on instead of the image load being
            // skipped.
            IconBinder.loadImage(flag as ImageView, item.flag?.let { IconBinder.toImageUrl(it) }, 2131230883)

            (name as TextView).text = item.name

            (details as TextView).text = item.details.title

            (divider as View).isVisible = hideDivider.not()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_item_city, parent, false)

        // missingId is set to each ID just before that view is looked up. When a lookup fails, the
        // exception then names the first view that was not found.
        var missingId = 2131362434
        val divider = ViewFinder.findChildViewById<View>(v, 2131362434)
        if (divider != null) {
            missingId = 2131363002
            val flagView = ViewFinder.findChildViewById(v, 2131363002) as ImageView?
            if (flagView != null) {
                missingId = 2131364075
                val firstTextView = ViewFinder.findChildViewById(v, 2131364075) as TextView?
                if (firstTextView != null) {
                    missingId = 2131364119
                    val secondTextView = ViewFinder.findChildViewById(v, 2131364119) as TextView?
                    if (secondTextView != null) {
                        // The binding is built only after all four child views are found; any
                        // other path ends in the throw below.
                        val binding = ViewItemCityBinding(v as ConstraintLayout, divider, flagView, firstTextView, secondTextView)

                        return RegionViewHolder(this, binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    companion object {
        /**
         * One diff callback instance is shared by every adapter and passed to the superclass
         * constructor.
         */
        @JvmField
        val diffCallback = ItemDiffCallback(2) as androidx.recyclerview.widget.DiffUtil.ItemCallback<Region>
    }
}
