package badge

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.common.JsonUtils
import badge2.BadgeProductUiModel as BadgeData
import runtime.ComposerUtils

/**
 * Restart block of JsonUtils.Badge: runs it again with the captured arguments and default mask.
 * [kind] tells the three places Badge stores it apart (0 no text, 1 non-digit instalment text,
 * 2 drawn); each runs Badge again.
 */
class BadgeRestart(
    private val modifier: Modifier?,
    private val data: BadgeData,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        JsonUtils.Badge(modifier, data, composer, ComposerUtils.changedFlags(changed or 1), defaults)
}
