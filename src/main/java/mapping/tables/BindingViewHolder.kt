/*
 * View holder that keeps a ComponentHolder whose root, cast to FrameLayout, becomes the item view.
 */
package mapping.tables

import android.widget.FrameLayout
import app.facecheck3.ComponentHolder
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class BindingViewHolder(val binding: ComponentHolder) : BlockViewHolderBase(binding.root as FrameLayout)
