package app.payments.regions

import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewItemCityBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

/**
 * The item view is the binding's root row.
 */
class RegionViewHolder(
    val adapter: RegionAdapter,
    val binding: ViewItemCityBinding
) : BlockViewHolderBase(binding.root)
