/*
 * Island list holder over a SectionIslandItemBinding whose root must be a DsIsland.
 */
package app.ui.islands

import androidx.recyclerview.widget.RecyclerView
import app.accessibility.CompoundAccessibilityDelegate
import app.databinding.SectionIslandItemBinding
import kz.garroro.core.ui.design_system.core_components.DsIsland

class StatefulIslandViewHolder(val binding: SectionIslandItemBinding) : RecyclerView.ViewHolder(binding.root as DsIsland) {
    /**
     * Built by ConstructorReference on first access, once per holder.
     */
    val viewState: CompoundAccessibilityDelegate by lazy(ConstructorReference)
}
