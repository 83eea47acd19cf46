package app.ui.sheet

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.model.parcel2.ClassifierType
import app.sheet.CameraSupportCompose
import runtime.ComposerUtils

/**
 * Restart block of CameraSupportCompose.showLabel (kind 20: a hint's text in its state's colour),
 * which runs it again with the captured text, state and modifier.
 */
class SheetActionInvoker(
    private val text: String?,
    private val type: ClassifierType,
    private val modifier: Modifier,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        CameraSupportCompose.showLabel(text, type, modifier, composer, ComposerUtils.changedFlags(changed or 1))
    }
}
