package imagerestart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.lambda2.BadgeImage
import runtime.ComposerUtils

/**
 * Restart block of app.lambda2's BadgeImage after its early return on a blank url: it runs again with
 * the captured url, icon and colour, on the empty modifier that branch draws with.
 */
class ImageRestart(
    private val imageUrl: Any?,
    private val iconRes: Any?,
    private val colorRes: Int,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        BadgeImage(Modifier, imageUrl as String?, iconRes as Int?, colorRes, composer, flags)
    }
}
