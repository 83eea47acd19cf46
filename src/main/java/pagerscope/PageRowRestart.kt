/*
 * Runs JsonUtils.PageRow again with the page, count, divider flag, modifier and click handler it
 * captured, each time the runtime restarts that block.
 */
package pagerscope

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.common.JsonUtils
import pagerdata.PageItem
import runtime.ComposerUtils

/** Restart block of JsonUtils.PageRow: runs it again with the captured arguments. */
class PageRowRestart(
    private val page: PageItem,
    private val count: Int,
    private val showDivider: Boolean,
    private val modifier: Modifier?,
    private val onClick: Function1<*, *>?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The captured mask gets its lowest bit set before it goes through ComposerUtils.changedFlags,
     * and the runtime's force argument is not passed on.
     */
    override fun invoke(composer: Composer, force: Int) =
        JsonUtils.PageRow(page, count, showDivider, modifier, onClick, composer, ComposerUtils.changedFlags(changed or 1))
}
