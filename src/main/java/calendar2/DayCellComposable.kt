/*
 * Renders one day cell in a calendar row. It builds a remembered click action for the day, asks
 * the injected renderer for the cell modifier, and extends the day's content description according
 * to the day state before handing everything on. Change flags for the row scope, the day and the
 * two indices let the cell skip when none of them changed. The click action is rebuilt only when
 * the day, an index or the selection callback differs.
 */
package calendar2

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.calendar3.DayPlacement
import app.calendar3.DayState
import app.calendar3.DayUiModel
import theme.ColorResources

class DayCellComposable(
    val contentRenderer: Function6<Modifier, DayState, DayPlacement, Color, Color, Function0<Unit>, Modifier>,
    val onDaySelected: Function1<*, *>,
    val label: String,
    val secondaryLabel: String,
    val style: n0.k_2,
    val context: Context,
) : Function6<RowScope, DayUiModel, Int, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        day: DayUiModel,
        dayIndex: Int,
        monthIndex: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(day)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(dayIndex)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(monthIndex)) 2048 else 1024)
        }
        // Each argument owns a three-bit slot. With all four marked unchanged, dirty carries
        // 2+16+128+1024 = 1170, and the caller's 8192 bit makes 9362, the value the mask must
        // equal to allow a skip.
        if ((dirty and 0x2493) == 9362 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val cellModifier = scope.a(Modifier, true)
            val dayMode = day.dayMode
            val dayState = dayMode.dayType
            val selectedTextColor = ColorResources.color(composer, 2131099705)
            val containerColor = ColorResources.color(composer, 2131099668)
            composer.startReplaceGroup(2023411139)
            // Keeps the click lambda bound to the current day and indices, so it never holds an
            // earlier day's values.
            val invalid = ((dirty and 0x70) == 32) or composer.changed(onDaySelected) or
                ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = DayClickAction(onDaySelected, day, dayIndex, monthIndex)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as Function0<Unit>
            composer.endReplaceGroup()
            val modifier = contentRenderer.invoke(
                cellModifier,
                dayState,
                dayMode.selectedType,
                selectedTextColor,
                containerColor,
                onClick,
            )
            val state = day.dayMode.dayType
            var contentDescription = day.contentDescription
            // Ordinal 0 leaves the description as it is, 1 appends label and 2 appends
            // secondaryLabel, so description D with label L becomes "D, L"; any other ordinal
            // throws.
            when (state.ordinal) {
                0 -> {}
                1 -> contentDescription = "$contentDescription, $label"
                2 -> contentDescription = "$contentDescription, $secondaryLabel"
                else -> throw NoWhenBranchMatchedException()
            }
            com.bumptech.glide.e_2.c(
                scope,
                modifier,
                style,
                day.date,
                state,
                contentDescription,
                context,
                composer,
                (dirty and 0xe) or 0x180,
            )
        }
    }
}
