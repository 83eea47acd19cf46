package badgerestart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.lambda2.ImageBadgeContent
import app.lambda2.ShowTitledMessage
import app.linkcell2.LinkCellIcon as LeadingImageBadge
import app.linkcell2.LinkCellChevron as TrailingIconBadge
import runtime.ComposerUtils

/**
 * Restart block of app.lambda2's badge contents: [kind] picks the one that runs again with the captured
 * modifier, badge, text style and colour (16 ShowTitledMessage, 15 ImageBadgeContent).
 */
class BadgeRestart(
    private val modifier: Any?,
    private val badge: Any?,
    private val textStyle: Any?,
    private val colorRes: Int,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            16 -> ShowTitledMessage(modifier as Modifier?, badge as TrailingIconBadge, textStyle as TextStyle?, colorRes, composer, flags)
            15 -> ImageBadgeContent(modifier as Modifier?, badge as LeadingImageBadge, textStyle as TextStyle?, colorRes, composer, flags)
        }
    }
}
