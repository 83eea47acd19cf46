package productinfo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose.productInfo (kind 11): it runs again with the captured product and
 * modifier.
 */
class ProductInfoRestart(
    private val data: Any?,
    private val modifier: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            11 -> AppUtilsCompose.productInfo(data as products.ProductData, modifier as Modifier?, composer, flags)
        }
    }
}
