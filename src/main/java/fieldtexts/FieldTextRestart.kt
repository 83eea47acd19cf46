/*
 * Re-runs one of AppUtilsCompose's field-text composables when its Compose group restarts, casting
 * the three captured arguments back to that composable's parameter types, so each kind's argument
 * order must match the call that captured it.
 */
package fieldtexts

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose's field texts: [kind] picks the one that runs again with the
 * captured arguments (5 titleBelowField, 3 fieldTexts, 4 titleAboveField).
 */
class FieldTextRestart(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Sets the lowest bit of the captured mask before ComposerUtils.changedFlags; the force
        // argument is not read.
        val flags = ComposerUtils.changedFlags(changed or 1)
        // Any other kind does nothing.
        when (kind) {
            5 -> AppUtilsCompose.titleBelowField(first as fields.TitleBelowText, second as String?, third as fieldstyle.FieldColors,
                composer, flags)
            3 -> AppUtilsCompose.fieldTexts(first as fields.FieldData, second as fieldstyle.FieldColors, third as Modifier, composer, flags)
            4 -> AppUtilsCompose.titleAboveField(first as fields.TitleAboveText, second as String?, third as fieldstyle.FieldColors,
                composer, flags)
        }
    }
}
