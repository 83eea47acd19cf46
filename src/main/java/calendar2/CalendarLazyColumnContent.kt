/*
 * Declares the lazy column's content: one leading item built from the received padding, then one
 * item per entry of days. The day count is read once per invocation. Each index is rendered by a
 * MonthItemContent that shares the day list and the modifiers, callbacks, labels and context
 * passed in.
 */
@file:Suppress("UNCHECKED_CAST")

package calendar2

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import app.ui.list2.ListItemGetter
import header.PaddedContent
import keys.ItemKeyFactory
import app.di.modules2.ModuleFactories
import ui.compose2.ComposableContent

class CalendarLazyColumnContent(
    val days: SnapshotStateList<*>,
    val listState: PaddingValues,
    val modifier: Modifier,
    val todayModifier: Modifier,
    val selectedModifier: Modifier,
    val headerContent: ComposableLambda,
    val weekModifier: Modifier,
    val onDayClick: Function1<*, *>,
    val contentModifier: Modifier,
    val dayLabels: Map<*, *>,
    val context: Context,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // The padded item is added first, so it always comes before the day items.
        lazyColumn.item(
            content = ComposableContent(976702323, PaddedContent(listState, 5), true) as @Composable LazyItemScope.() -> Unit,
        )

        val module = ModuleFactories(7)
        val count = days.size
        val itemFactory = ItemKeyFactory(7, module, days)
        val keyGetter = ListItemGetter(days, 3)
        val monthContent = MonthItemContent(
            days, modifier, todayModifier, selectedModifier,
            headerContent, weekModifier, onDayClick, contentModifier,
            dayLabels, context,
        )

        // By the parameter order of LazyListScope.items, ItemKeyFactory supplies each index's key
        // and ListItemGetter its content type; both wrap the same days list that MonthItemContent
        // indexes.
        lazyColumn.items(count, itemFactory as (Int) -> Any, keyGetter as (Int) -> Any?,
            ComposableContent(-1091073711, monthContent, true) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
