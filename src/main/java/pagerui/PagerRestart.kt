package pagerui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.common.JsonUtils
import pagerdata.PagerData
import runtime.ComposerUtils

/**
 * Restart block of JsonUtils.Pager: runs it again with the captured arguments. [kind] tells the two
 * places Pager stores it apart (0 fewer than two pages, 1 drawn); each runs Pager again.
 */
class PagerRestart(
    private val data: PagerData,
    private val modifier: Modifier?,
    private val onPageChange: Function1<*, *>?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        JsonUtils.Pager(data, modifier, onPageChange, composer, ComposerUtils.changedFlags(changed or 1))
}
