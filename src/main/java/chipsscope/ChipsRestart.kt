package chipsscope

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import app.ui.common.JsonUtils
import parcel.items.ImageSource as LayoutPosition
import runtime.ComposerUtils

/** Restart block of JsonUtils.ChipsLayout: runs it again with the captured arguments ([kind] is the one place it is stored, 1). */
class ChipsRestart(
    private val chips: List<*>,
    private val layoutPosition: LayoutPosition,
    private val spacing: Dp?,
    private val content: Function2<*, *, *>?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        JsonUtils.ChipsLayout(chips, layoutPosition, spacing, content, composer, ComposerUtils.changedFlags(changed or 1))
}
