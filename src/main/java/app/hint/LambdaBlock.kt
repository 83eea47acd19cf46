package app.hint

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.model.parcel2.HintUiModel
import app.sheet.CameraSupportCompose
import runtime.ComposerUtils

/**
 * Restart block of CameraSupportCompose.showModel (a field's hint under it): both kinds (0 the
 * empty hint's early return, 1 the shown label or counter) run showModel again with the captured
 * model and modifier.
 */
class LambdaBlock(
    private val model: HintUiModel,
    private val modifier: Modifier,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        CameraSupportCompose.showModel(model, modifier, composer, ComposerUtils.changedFlags(changed or 1))
    }
}
