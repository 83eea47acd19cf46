package item

import binding.PregnancyCardFragmentBinding
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import p4.m0_2

/**
 * The binding's image view must be a DsCellImage, or the cast throws.
 */
class ItemViewHolder(
    val binding: PregnancyCardFragmentBinding
) : m0_2(binding.image as DsCellImage)
