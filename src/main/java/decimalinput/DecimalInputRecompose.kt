/*
 * Holds the arguments of one DecimalInputField call so Compose can run that call again with the
 * same values when its scope restarts.
 */
package decimalinput

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.DecimalInputField
import inputsum.InputSum2Model as DecimalInputModel
import java.math.BigDecimal
import runtime.ComposerUtils

/** Restart block of DecimalInputField: runs it again with the captured arguments. */
class DecimalInputRecompose(
    private val value: BigDecimal,
    private val model: DecimalInputModel,
    private val modifier: Modifier,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val onValueChange: (Any?) -> Unit,
    private val onAction: (Any?) -> Unit,
    private val onDone: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The force argument is ignored; only the captured changed mask is passed on.
     */
    override fun invoke(composer: Composer, force: Int) {
        // ORs bit 1 into the captured mask before ComposerUtils.changedFlags; Compose restart
        // calls set that bit to force recomposition.
        DecimalInputField(
            value, model, modifier, keyboardOptions, keyboardActions, onValueChange, onAction, onDone, composer,
            ComposerUtils.changedFlags(changed or 1)
        )
    }
}
