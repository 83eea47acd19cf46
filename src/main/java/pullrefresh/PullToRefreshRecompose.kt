/*
 * Holds the arguments of one PullToRefreshBox call so that the composer can run that call again
 * with the same values and fresh flags.
 */
package pullrefresh

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.util.compose.PullToRefreshBox
import runtime.ComposerUtils

/** Restart block of the app's PullToRefreshBox: runs it again with the captured arguments. */
class PullToRefreshRecompose(
    private val isRefreshing: Boolean,
    private val modifier: Modifier,
    private val onRefresh: () -> Unit,
    private val content: ComposableLambda,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Hands PullToRefreshBox the new composer and the captured changed flags, with the lowest bit
     * set, through ComposerUtils.changedFlags.
     */
    override fun invoke(composer: Composer, force: Int) =
        PullToRefreshBox(isRefreshing, modifier, onRefresh, content, composer, ComposerUtils.changedFlags(changed or 1))
}
