package thumbnails

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose.productThumbnail (kind 1, and kind 0 for its early return on a
 * null url): it runs again with the captured url, badge count and modifier.
 */
class ThumbnailRestart(
    private val url: Any?,
    private val badgeCount: Any?,
    private val modifier: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            0, 1 -> AppUtilsCompose.productThumbnail(url as String?, badgeCount as Int?, modifier as Modifier?, composer, flags)
        }
    }
}
