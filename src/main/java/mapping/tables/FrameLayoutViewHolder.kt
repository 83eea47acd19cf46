/*
 * View holder that keeps an optional ActionsAdapter and any ViewBinding. A root that is not a
 * FrameLayout makes construction throw ClassCastException.
 */
package mapping.tables

import android.widget.FrameLayout
import app.callbacks.ActionsAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import androidx.viewbinding.ViewBinding

class FrameLayoutViewHolder(val owner: ActionsAdapter?, val binding: ViewBinding) : BlockViewHolderBase(binding.root as FrameLayout)
