package app.payments.regions

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.messaging.p_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

/**
 * The item view is binding.d cast to ConstraintLayout, and any other type throws.
 */
class RegionViewHolder(
    val adapter: RegionAdapter,
    val binding: p_2
) : BlockViewHolderBase(binding.d as ConstraintLayout)
