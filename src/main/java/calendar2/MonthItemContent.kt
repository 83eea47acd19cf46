/*
 * Renders one lazy-list entry of the calendar by looking up items at the given index. A day entry
 * becomes a week-row block whose cells come through WeekRowContent and DayLayoutContent(1), with
 * the block modifier picked by whether the entry shows a header. A month entry becomes a column
 * holding a clickable month title. Each branch sits in its own replace group inside an outer one,
 * so an index that switches between entry types replaces the earlier branch's slots rather than
 * reusing them.
 */
package calendar2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import layout.ComposeCalls
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import app.calendar3.CalendarItem
import app.calendar3.DaysItem
import app.calendar3.MonthItem
import clicks.ClickLambdas
import kotlin.jvm.internal.Lambda
import text.Titles
import week.WeekRows

class MonthItemContent(
    val items: List<*>,
    val selectedModifier: Modifier,
    val todayModifier: Modifier,
    val dayModifier: Modifier,
    val dayContent: ComposableLambda,
    val rowModifier: Modifier,
    val onDayClick: Function1<*, *>,
    contentModifier: Modifier,
    dayLabels: Map<*, *>,
    context: Context,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    var tag: Any? = null

    @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Uses the same skip rule as the per-day content: item scope and index both marked
        // unchanged plus the caller's 128 bit give 146.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // An index outside items throws, and an entry that is not a CalendarItem fails the
            // cast.
            val item = items[index] as CalendarItem
            composer.startReplaceGroup(-1887016509)
            if (item is DaysItem) {
                composer.startReplaceGroup(-1886993229)
                val days = item.daysList
                val weekModifier = if (item.showHeader) selectedModifier else todayModifier
                // The list index is captured here and reaches the cell content through
                // WeekRowContent, together with the per-day index that WeekRowContent is invoked
                // with.
                val weekContent = composableLambda(composer, -1958706695, true, WeekRowContent(dayContent, index))
                WeekRows.RowWeek(
                    weekModifier,
                    days,
                    weekContent,
                    composableLambda(composer, 1598218101, true, DayLayoutContent(1)),
                    composer,
                    3456,
                )
                composer.endReplaceGroup()
            } else {
                // Only DaysItem and MonthItem are handled; any other CalendarItem throws through
                // ComposeCalls.noWhenBranch.
                if (item !is MonthItem) {
                    throw ComposeCalls.noWhenBranch(354770496, composer, false)
                }
                composer.startReplaceGroup(-1886637101)
                val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                ComposeCalls.layout(dayModifier, measurePolicy, { _: Composer, _: Int ->
                val title = item.monthName
                composer.startReplaceGroup(1913478663)
                // Rebuilt when the callback or the month entry changes, so a click on the title
                // acts on the entry currently shown at this index.
                val invalid = composer.changed(onDayClick) or composer.changed(item)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === Composer.Empty) {
                    remembered = ClickLambdas(1, onDayClick, item)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val onClick = remembered as Function0<Unit>
                composer.endReplaceGroup()
                Titles.monthTitle(
                    0,
                    composer,
                    rowModifier.clickable(onClick = onClick),
                    title,
                )
                composer.startReplaceGroup(1913486129)
                composer.endReplaceGroup()
                }, composer, 0)
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        }
    }
}
