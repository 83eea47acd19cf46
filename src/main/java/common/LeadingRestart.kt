package common

import androidx.compose.runtime.Composer
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose.teaserLeading (kind 16): it runs again with the captured leading.
 */
class LeadingRestart(
    private val changed: Int,
    private val kind: Int,
    private val leading: Any?,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            16 -> AppUtilsCompose.teaserLeading(leading as teaser.TeaserLeading, composer, flags)
        }
    }
}
