package chatrestart

import androidx.compose.runtime.Composer
import app.group.GroupListData as ChatData
import app.lambda2.ChatCard
import runtime.ComposerUtils

/**
 * Restart block of app.lambda2's ChatCard (kind 3): it runs again with the captured chat and click.
 */
class ChatRestart(
    private val data: Any?,
    private val onClick: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            3 -> ChatCard(data as ChatData, onClick as Function1<*, *>, composer, flags)
        }
    }
}
