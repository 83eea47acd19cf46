/*
 * Adapts a week-row callback to a four-argument cell lambda by inserting the captured list index
 * between the day and its day index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package calendar2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.calendar3.DayUiModel

class WeekRowContent(
    val content: ComposableLambda,
    val index: Int,
) : Function5<RowScope, DayUiModel, Int, Composer, Int, Unit> {
    override fun invoke(
        rowScope: RowScope,
        day: DayUiModel,
        dayIndex: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The shared row scope instance is used instead of the received one
        val scope = RowScopeInstance
        var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(day)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(dayIndex)) 256 else 128)
        }
        // Skips when scope, day and dayIndex all read unchanged (2, 16, 128) and the caller set
        // 1024, which sums to 1170.
        if ((dirty and 0x493) == 1170 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // 0x7e keeps the scope and day slots, and shifting by 3 moves the dayIndex slot into
            // the fourth argument's slot, so an unchanged 128 becomes 1024. The inserted index
            // gets zero bits, which marks its state as unknown.
            content.invoke(
                scope,
                day,
                index,
                dayIndex,
                composer,
                (dirty and 0x7e) or ((dirty shl 3) and 0x1c00),
            )
        }
    }
}
