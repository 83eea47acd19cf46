@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package Ic

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.unavailable.UnavailableUiModel
import app.webconfig.ActionExecutorCompose

/**
 * Restart block of ActionExecutorCompose's unavailable screen: [kind] 19 runs ShowDataContent again
 * with the captured modifier, data, click handler and default mask.
 */
class RestartLambdas(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            19 -> ActionExecutorCompose.ShowDataContent(
                first as Modifier?, second as UnavailableUiModel, third as (() -> Unit)?, composer,
                updateChangedFlags(changed or 1), defaults
            )
        }
    }
}
