package semantics

import androidx.compose.runtime.Composer
import app.lambda2.SegmentedSwitch
import segments.SwitchSize
import runtime.ComposerUtils

/**
 * Restart block of app.lambda2's SegmentedSwitch (kind 3): it runs again with the captured size.
 */
class IndexedRestart(
    private val changed: Int,
    private val kind: Int,
    private val value: Any?,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            3 -> SegmentedSwitch(value as SwitchSize?, composer, flags)
        }
    }
}
