/*
 * Runs JsonUtils.PageCounter again with its captured pixel height, count, divider flag and
 * modifier whenever the runtime restarts that block.
 */
package pagerui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.common.JsonUtils
import runtime.ComposerUtils

/** Restart block of JsonUtils.PageCounter: runs it again with the captured arguments. */
class CounterRestart(
    private val heightPx: Int,
    private val count: Int,
    private val showDivider: Boolean,
    private val modifier: Modifier?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * As in PageRowRestart, the captured mask gets its lowest bit set before changedFlags, and
     * force goes unused.
     */
    override fun invoke(composer: Composer, force: Int) =
        JsonUtils.PageCounter(heightPx, count, showDivider, modifier, composer, ComposerUtils.changedFlags(changed or 1))
}
