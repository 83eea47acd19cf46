/*
 * Keeps a card composable's four arguments and its changed bits so Compose can call that
 * composable again when its scope is invalidated. invoke casts the untyped fields back to the
 * parameter types of the composable that kind picks.
 */
package cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose's card composables: [kind] picks the one that runs again with the
 * captured arguments (7 teaserCardLayout, 4 selectorField, 8 teaserCardRow).
 */
class CardRestart(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit is set on changed before ComposerUtils.changedFlags maps it; the force
        // argument is never read.
        val flags = ComposerUtils.changedFlags(changed or 1)
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Each kind expects its fields in that composable's order, so a mismatch throws
            // ClassCastException. A kind other than 7, 4 or 8 does nothing.
            7 -> AppUtilsCompose.teaserCardLayout(first as teaser.TeaserModel, second as Modifier, third as ComposableLambda,
                fourth as (Modifier, Composer, Int) -> Unit, composer, flags)
            4 -> AppUtilsCompose.selectorField(first as fields.FieldData, second as fieldstyle.FieldColors, third as Modifier,
                fourth as () -> Unit, composer, flags)
            8 -> AppUtilsCompose.teaserCardRow(first as teaser.TeaserModel, second as Modifier, third as () -> Unit,
                fourth as ComposableLambda, composer, flags)
        }
    }
}
