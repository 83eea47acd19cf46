/*
 * Composable content lambda with untyped parameters: it casts the second to a Composer and the
 * third to the change mask, ignores the first, and calls EventRepository.render count times. Kind
 * 0 passes true with 6 and 0; any other kind passes false with 0 and 1.
 */
package app.ui.components2

import kotlin.jvm.functions.Function3 as TriFunction
import androidx.compose.runtime.Composer as UiComposer

class RepeatedLayoutContainer(val count: Int, val kind: Int) :
    TriFunction<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as UiComposer
        val mask = (p3 as Number).toInt()
        when (kind) {
            0 -> {
                if ((mask and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // repeat does nothing when count is zero or negative.
                    repeat(count) { EventRepository.render(true, composer, 6, 0) }
                }
            }
            else -> {
                if ((mask and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    repeat(count) { EventRepository.render(false, composer, 0, 1) }
                }
            }
        }
    }
}
