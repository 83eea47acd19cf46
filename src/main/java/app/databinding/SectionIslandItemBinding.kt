package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.R
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle

/**
 * Views of a section header row (layout section_island_item), as SectionListAdapter binds them:
 * the [sectionIsland] that is the row itself and the [sectionTitle] inside it.
 */
class SectionIslandItemBinding private constructor(
    private val rootView: DsIsland,
    @JvmField val sectionIsland: DsIsland,
    @JvmField val sectionTitle: DsTitle,
) : ViewBinding {

    override fun getRoot(): DsIsland = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SectionIslandItemBinding {
            val root = inflater.inflate(R.layout.section_island_item, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): SectionIslandItemBinding =
            SectionIslandItemBinding(view as DsIsland, view, view.findViewById(R.id.sectionTitle))
    }
}
