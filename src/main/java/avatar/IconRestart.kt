/*
 * Keeps the modifier, visibility, border width, size and icon resource of one CircleIcon call, and
 * makes that same call again with the Composer it is handed.
 */
package avatar

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.common.JsonUtils
import runtime.ComposerUtils

/** Restart block of JsonUtils.CircleIcon: runs it again with the captured arguments. */
class IconRestart(
    private val modifier: Modifier,
    private val visible: Boolean,
    private val borderWidth: Float,
    private val size: Float,
    private val iconRes: Int,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Bit 0 is set on the stored flags before they go through ComposerUtils.changedFlags.
     */
    override fun invoke(composer: Composer, force: Int) =
        JsonUtils.CircleIcon(modifier, visible, borderWidth, size, iconRes, composer, ComposerUtils.changedFlags(changed or 1))
}
