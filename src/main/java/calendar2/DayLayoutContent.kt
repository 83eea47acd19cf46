/*
 * Composes the per-day layout slot in one of two modes chosen by kind. Kind 0 builds the slot
 * itself from a modifier chain that highlights the day's placement in a resource color. Any other
 * kind forwards the scope and day to DefaultContentCache.composableLambda. Both paths skip when
 * scope and day are unchanged.
 */
package calendar2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.calendar3.DayUiModel
import modifiers.HighlightModifiers
import theme.ColorResources

class DayLayoutContent(
    val kind: Int,
) : Function4<o0.k0_2, DayUiModel, Composer, Int, Unit> {
    override fun invoke(
        scope: o0.k0_2,
        day: DayUiModel,
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(day)) 32 else 16)
                }
                // Skips only when scope reads 2 and day reads 16 (both unchanged) and the caller
                // set the 128 bit; for example, incoming 128 with both unchanged gives exactly
                // 146.
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    o0.p_2.a(
                        androidx.compose.foundation.layout.c_2.k(
                            HighlightModifiers.highlightArea(
                                androidx.compose.foundation.layout.b_2.j(
                                    scope.a(Modifier, true),
                                    0.0f,
                                    2,
                                    1,
                                ),
                                day.mode.placement,
                                ColorResources.color(composer, 2131099705),
                            ),
                            40,
                        ),
                        composer,
                        0,
                    )
                }
            }
            else -> {
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(day)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Masking with 0x7e passes on the scope and day slots but drops the 1 bit.
                    DefaultContentCache.composableLambda.invoke(scope, day, composer, dirty and 0x7e)
                }
            }
        }
    }

    companion object {
        /**
         * Shared kind-0 instance; MonthItemContent builds its own kind-1 instance instead.
         */
        val dayLayout: DayLayoutContent = DayLayoutContent(0)
    }
}
