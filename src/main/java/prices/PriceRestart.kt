package prices

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose.priceRow (kind 2, and kind 1 for its early return): it runs again with the captured price, note and
 * modifier.
 */
class PriceRestart(
    private val price: Any?,
    private val note: Any?,
    private val modifier: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            1, 2 -> AppUtilsCompose.priceRow(flags, composer, modifier as Modifier?, price as String?, note as String?)
        }
    }
}
