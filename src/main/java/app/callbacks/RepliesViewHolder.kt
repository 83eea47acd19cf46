/*
 * Holds one reply row's binding; the cast fails unless the binding's root is a LinearLayout.
 */
package app.callbacks

import android.widget.LinearLayout
import app.badges.actions.AlipayBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class RepliesViewHolder(
    val binding: AlipayBinding
) : BlockViewHolderBase(binding.root as LinearLayout)
