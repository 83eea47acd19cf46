package tagrecompose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.TagChipList
import chiplist.TagListData
import runtime.ComposerUtils

/** Restart block of the tag list composables: [kind] 6 runs TagChipList again with the captured arguments. */
class TagListRecompose(
    private val modifier: Modifier,
    private val data: TagListData,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        when (kind) {
            6 -> TagChipList(modifier, data, composer, ComposerUtils.changedFlags(changed or 1))
        }
    }
}
