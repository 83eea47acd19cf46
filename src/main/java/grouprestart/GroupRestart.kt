package grouprestart

import androidx.compose.runtime.Composer
import app.lambda2.GroupActionsPanel
import app.group.Group as ChatGroup
import runtime.ComposerUtils

/**
 * Restart block of app.lambda2's GroupActionsPanel (kind 29): it runs again with the captured group and
 * its two actions.
 */
class GroupRestart(
    private val selectedGroup: Any?,
    private val onClick: Any?,
    private val onDeleteGroup: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            29 -> GroupActionsPanel(selectedGroup as ChatGroup, onClick as Function1<*, *>, onDeleteGroup as Function1<*, *>, composer, flags)
        }
    }
}
