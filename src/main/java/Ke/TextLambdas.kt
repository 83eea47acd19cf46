@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package Ke

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.webconfig.ActionExecutorCompose

/**
 * Restart block of ActionExecutorCompose's text pair: [kind] 4 runs ShowTextPair again with the
 * captured text, subtext and modifier.
 */
class TextLambdas(
    private val text: Any?,
    private val subText: Any?,
    private val modifier: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        when (kind) {
            4 -> ActionExecutorCompose.ShowTextPair(
                updateChangedFlags(changed or 1), composer, modifier as Modifier?, text as String, subText as String?
            )
        }
    }
}
