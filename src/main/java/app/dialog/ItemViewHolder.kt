/*
 * RecyclerView holder whose item view is the binding's root cast to ConstraintLayout; the cast
 * throws if the root is any other type.
 */
package app.dialog

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.ActionsAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as m0_2
import app.viewbinding.IconLabelBinding

class ItemViewHolder(
    val adapter: ActionsAdapter,
    val parent: ViewGroup,
    val item: IconLabelBinding
) : m0_2(item.rootView as ConstraintLayout)
