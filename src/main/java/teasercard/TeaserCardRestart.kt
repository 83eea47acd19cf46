package teasercard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose's composables with default masks: kind 4 productTile; built without a
 * kind, teaserCard. Both run again with the captured [defaults].
 */
class TeaserCardRestart(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int?,
) : (Composer, Int) -> Unit {
    /** teaserCard's restart: the four arguments, its changed flags and default mask, no kind. */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, changed: Int, defaults: Int) :
        this(first, second, third, fourth, changed, defaults, null)

    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            4 -> AppUtilsCompose.productTile(first as products.ProductData, second as Modifier?, third as (() -> Unit)?,
                fourth as (() -> Unit)?, composer, flags, defaults)
            null -> AppUtilsCompose.teaserCard(first as teaser.TeaserModel, second as () -> Unit, third as ComposableLambda,
                fourth as ComposableLambda?, composer, flags, defaults)
        }
    }
}
