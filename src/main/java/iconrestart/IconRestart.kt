package iconrestart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.lambda2.BadgeImage
import runtime.ComposerUtils

/**
 * Restart block of app.lambda2's BadgeImage (kind 4): it runs again with the captured modifier, url,
 * icon and colour.
 */
class IconRestart(
    private val modifier: Any?,
    private val imageUrl: Any?,
    private val iconRes: Any?,
    private val colorRes: Int,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            4 -> BadgeImage(modifier as Modifier?, imageUrl as String?, iconRes as Int?, colorRes, composer, flags)
        }
    }
}
