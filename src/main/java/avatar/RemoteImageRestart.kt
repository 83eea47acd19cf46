/*
 * Keeps the modifier, image model and three nullable loading, error and success callbacks of one
 * RemoteImage call, and makes that same call again with the Composer it is handed.
 */
package avatar

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.common.JsonUtils
import app.avatar.AvatarImageUiModel as ImageModel
import runtime.ComposerUtils

/** Restart block of JsonUtils.RemoteImage: runs it again with the captured arguments and default mask. */
class RemoteImageRestart(
    private val modifier: Modifier?,
    private val model: ImageModel,
    private val onLoading: Function0<*>?,
    private val onError: Function0<*>?,
    private val onSuccess: Function0<*>?,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The defaults mask is passed as stored; only the changed flags get bit 0 set.
     */
    override fun invoke(composer: Composer, force: Int) = JsonUtils.RemoteImage(
        modifier, model, onLoading, onError, onSuccess, composer, ComposerUtils.changedFlags(changed or 1), defaults
    )
}
