/*
 * Re-runs a model-modifier-click composable of AppUtilsCompose with its captured arguments: kind
 * 14 calls themedSelectorField, kind 2 calls bannerCard, and other kinds run nothing.
 */
package shared

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose's model-modifier-click composables: [kind] picks the one that runs
 * again (14 themedSelectorField, 2 bannerCard).
 */
class ModelRestart(
    private val model: Any?,
    private val modifier: Any?,
    private val onClick: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Bit 1 is ORed into changed before ComposerUtils.changedFlags derives the flags, so a
        // changed value of 0 is passed on as changedFlags(1).
        val flags = ComposerUtils.changedFlags(changed or 1)
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            14 -> AppUtilsCompose.themedSelectorField(model as fields.FieldData, modifier as Modifier?, onClick as () -> Unit, composer, flags)
            2 -> AppUtilsCompose.bannerCard(model as banners.BannerModel, modifier as Modifier?, onClick as () -> Unit, composer, flags)
        }
    }
}
