package calendar2

import android.content.Context
import androidx.compose.ui.Modifier
import app.ui.list2.ListItemGetter
import header.PaddedContent
import keys.ItemKeyFactory
import app.di.modules2.ModuleFactories

class CalendarLazyColumnContent(
    val days: P0.s_2,
    val listState: o0.c0_2,
    val modifier: Modifier,
    val todayModifier: Modifier,
    val selectedModifier: Modifier,
    val headerContent: N0.b_2,
    val weekModifier: Modifier,
    val onDayClick: Function1<*, *>,
    val contentModifier: Modifier,
    val dayLabels: Map<*, *>,
    val context: Context,
) : Function1<p0.g_2, Unit> {
    override fun invoke(lazyColumn: p0.g_2) {
        // Adds the padded header item before the month items.
        p0.g_2.r(
            lazyColumn,
            N0.b_2(976702323, PaddedContent(listState, 5), true),
        )

        val module = ModuleFactories(7)
        // One lazy item per entry in days; keys and content both index into the same list.
        val count = days.size
        val itemFactory = ItemKeyFactory(7, module, days)
        val keyGetter = ListItemGetter(days, 3)
        val monthContent = MonthItemContent(
            days, modifier, todayModifier, selectedModifier,
            headerContent, weekModifier, onDayClick, contentModifier,
            dayLabels, context,
        )

        // Item count, key factory and content must agree on indexing, or keys and content drift
        // apart.
        lazyColumn.s(count, itemFactory, keyGetter,
            N0.b_2(-1091073711, monthContent, true)
        )
    }
}
