package calendar2

import androidx.compose.runtime.Composer
import app.calendar3.DayUiModel

class WeekRowContent(
    val content: N0.b_2,
    val index: Int,
) : Function5<o0.k0_2, DayUiModel, Int, Composer, Int, Unit> {
    override fun invoke(
        rowScope: o0.k0_2,
        day: DayUiModel,
        dayIndex: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The shared row scope instance is used instead of the received one
        val scope = o0.l0_2.a
        var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(day)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(dayIndex)) 256 else 128)
        }
        // 1170 means scope, day and dayIndex slots all unchanged.
        if ((dirty and 0x493) == 1170 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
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
