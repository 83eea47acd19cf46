package sectionlist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.RenderSections
import runtime.ComposerUtils

/** Restart block of the section lists: [kind] 3 runs RenderSections again with the captured arguments and default mask. */
class SectionListRecompose(
    private val sections: List<*>,
    private val modifier: Modifier?,
    private val onClick: Function1<*, *>?,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        when (kind) {
            3 -> RenderSections(sections, modifier, onClick, composer, ComposerUtils.changedFlags(changed or 1), defaults)
        }
    }
}
