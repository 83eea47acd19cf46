package cardrestart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.lambda2.DataCard
import app.linkcell2.LinkCellContent as BadgeData
import runtime.ComposerUtils

/**
 * Restart block of app.lambda2's DataCard (kind 2): it runs again with the captured modifier, badge
 * data and click.
 */
class CardRestart(
    private val modifier: Any?,
    private val data: Any?,
    private val onClick: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            2 -> DataCard(modifier as Modifier?, data as BadgeData, onClick as Function1<*, *>?, composer, flags)
        }
    }
}
