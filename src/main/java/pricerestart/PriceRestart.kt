package pricerestart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.lambda2.PriceTagItem
import pricing.PriceTag
import runtime.ComposerUtils

/**
 * Restart block of app.lambda2's PriceTagItem (kind 1): it runs again with the captured modifier and
 * price tag.
 */
class PriceRestart(
    private val modifier: Any?,
    private val data: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            1 -> PriceTagItem(modifier as Modifier?, data as PriceTag, composer, flags)
        }
    }
}
